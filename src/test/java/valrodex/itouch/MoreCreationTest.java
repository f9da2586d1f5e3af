/*
 * Builds the more-creations screen and checks, through the shadow web view, that JavaScript is
 * enabled and which page was last loaded; setup() runs create, start and resume, so the page must
 * be loaded by then.
 */
package valrodex.itouch;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreCreationTest {

    @Test
    public void webViewLoadsTheCreationsPageWithJavaScriptOn() {
        MoreCreation screen = Robolectric.buildActivity(MoreCreation.class).setup().get();
        WebView webView = screen.findViewById(R.id.webview);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://creations.example/alpha/al/a1/index.php/app/morecreations", shadowOf(webView).getLastLoadedUrl());
    }
}
