// Small working replacement for the SmartRate library, which no registry here serves: a
// star-rating dialog. The callback gets the stars; at openStoreFrom stars or more it offers this
// app's store page, else it thanks.
package guy4444.smartrate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

public class SmartRate {

    public interface CallBack_UserRating {
        void userRating(int stars);
    }

    public static void Rate(final Activity activity, String title, String content, String continueText,
                            final String storeText, final String clickHereText, final String cancelText,
                            final String thanksText, final int color, final int openStoreFrom,
                            final CallBack_UserRating callBack) {
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        LinearLayout frame = new LinearLayout(activity);
        frame.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setView(frame)
                .setPositiveButton(continueText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        int stars = (int) ratingBar.getRating();
                        if (callBack != null) {
                            callBack.userRating(stars);
                        }
                        if (stars >= openStoreFrom) {
                            showStore(activity, storeText, clickHereText, cancelText, color);
                        } else {
                            Toast.makeText(activity, thanksText, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
    }

    private static void showStore(final Activity activity, String storeText, String clickHereText, String cancelText, int color) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(storeText)
                .setPositiveButton(clickHereText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        String id = activity.getPackageName();
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
    }
}
