package valrodex.itouch;

/**
 * One launcher entry of an installed app: its label, package name and launch activity name.
 */
public class PInfo {
    private String appname;
    private String pname;
    private String launchName;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getLaunchName() {
        return launchName;
    }

    public void setLaunchName(String launchName) {
        this.launchName = launchName;
    }
}
