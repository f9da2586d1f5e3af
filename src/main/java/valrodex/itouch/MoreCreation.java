/*
 * Full-screen activity with black status and navigation bars that loads a fixed remote page into a
 * WebView.
 */
package valrodex.itouch;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class MoreCreation extends AppCompatActivity {
    WebView webview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().setStatusBarColor(Color.BLACK);

        setContentView(R.layout.more_creation);
        webview = findViewById(R.id.webview);
        // JavaScript and automatic image loading are switched on before the page is loaded, so the
        // page runs and shows images from the first load.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.loadUrl("https://creations.example/alpha/al/a1/index.php/app/morecreations");
    }
}
