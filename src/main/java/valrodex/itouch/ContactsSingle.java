/*
 * Holds one contact's name, image string, id, starred value, contact count and list of numbers,
 * with a getter and a setter for each field and no other logic.
 */
package valrodex.itouch;

import java.util.ArrayList;

public class ContactsSingle {
    private String CONTACT_NAME;
    private String CONTACT_IMAGE;
    private long CONTACT_ID;
    private int STARRED;
    private int TIMES_CONTACTED;
    /**
     * The setter stores the given list and the getter returns that same object, so callers share
     * it.
     */
    private ArrayList<String> contactNumbers;

    public String getCONTACT_NAME() {
        return CONTACT_NAME;
    }

    public void setCONTACT_NAME(String CONTACT_NAME) {
        this.CONTACT_NAME = CONTACT_NAME;
    }

    public String getCONTACT_IMAGE() {
        return CONTACT_IMAGE;
    }

    public void setCONTACT_IMAGE(String CONTACT_IMAGE) {
        this.CONTACT_IMAGE = CONTACT_IMAGE;
    }

    public long getCONTACT_ID() {
        return CONTACT_ID;
    }

    public void setCONTACT_ID(long CONTACT_ID) {
        this.CONTACT_ID = CONTACT_ID;
    }

    public int getSTARRED() {
        return STARRED;
    }

    public void setSTARRED(int STARRED) {
        this.STARRED = STARRED;
    }

    public int getTIMES_CONTACTED() {
        return TIMES_CONTACTED;
    }

    public void setTIMES_CONTACTED(int TIMES_CONTACTED) {
        this.TIMES_CONTACTED = TIMES_CONTACTED;
    }

    public ArrayList<String> getContactNumbers() {
        return contactNumbers;
    }

    public void setContactNumbers(ArrayList<String> contactNumbers) {
        this.contactNumbers = contactNumbers;
    }
}
