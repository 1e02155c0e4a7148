/*
 * Stand-in for DSBridge's DWebView (X5 build), which no registry reachable here serves:
 * a plain X5 WebView with the constructors that inflating a layout calls. The app calls
 * no member of its own, so none of DSBridge's JavaScript bridge is here.
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class DWebView extends WebView {
    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
