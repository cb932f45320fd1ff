// Stand-in for com.google.android.ads.nativetemplates.TemplateView (Google's "native templates" view,
// a source module copied into apps). An empty FrameLayout, inflatable from layout XML, that holds the
// native ad it is given; the stand-in ads carry no content to draw.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    private NativeAd nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
