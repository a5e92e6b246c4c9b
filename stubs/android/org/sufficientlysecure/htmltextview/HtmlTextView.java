// Stand-in for HtmlTextView (org.sufficientlysecure.htmltextview.HtmlTextView), which no registry
// serves: a TextView that renders HTML with android.text.Html.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        this(context, null);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows html (compact mode); getter supplies the <img> pictures. */
    public void setHtml(String html, Html.ImageGetter getter) {
        // The tag handler is null, so unlike the library's view, list tags get no extra handling.
        setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_COMPACT, getter, null));
    }
}
