/*
 * Builds a full-bleed single-image layout for one native ad, with small overlays pinned to its
 * corners over a translucent black frame. initView stacks views inside the SDK container in this
 * order: the cropped image, a top-right close button, then either the ad's logo bitmap at
 * bottom-right or a short text label at bottom-left. Because a FrameLayout draws later children
 * above earlier ones, the overlays sit on the image. Taps on the container go to onClicked and the
 * close button goes to onClosed. onViewInitSuccess fires once all views are attached.
 */
package com.callevex.nativead.vivo;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.common.utils.ScreenUtils;
import com.ly.common.view.CloseImageView;
import com.callevex.nativead.common.container.ContainerUI;
import com.callevex.nativead.common.container.UIListener;
import com.squareup.picasso.Picasso;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

public class VivoContainerOnePic1280x720UI extends ContainerUI<VivoUIBean>{
    /**
     * Null until initView runs. The owning container reads it through the getter to register the
     * view with the ad response.
     */
    private VivoNativeAdContainer nativeAdContainer;
    public VivoContainerOnePic1280x720UI(Activity activity, Object tag) {
        super(activity, tag);
        rootView = new FrameLayout(activity);
        // An alpha of 0x66 is 102 of 255, so the backdrop is about 40% opaque black.
        rootView.setBackgroundColor(0x66000000);
    }

    public VivoNativeAdContainer getNativeAdContainer() {
        return nativeAdContainer;
    }

    @Override
    public void initView(VivoUIBean nativeAD, UIListener uiListener) {
        ScreenUtils.getScreenWidth(activity);
        ScreenUtils.getScreenHeight(activity);

        nativeAdContainer = new VivoNativeAdContainer(activity);
        rootView.addView(nativeAdContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView imgView = new ImageView(activity);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setLayoutParams(imgParams);
        // The image is added first so that the close button and the marker added later are drawn
        // on top of it.
        nativeAdContainer.addView(imgView);
        // Picasso fills the view asynchronously, and the CENTER_CROP set above makes the image
        // cover the whole view by trimming its longer side.
        Picasso.with(activity).load(nativeAD.getImgUrl()).into(imgView);

        //关闭
        CloseImageView closeImage = new CloseImageView(activity, 0xffffffff, 4);
        closeImage.setBackgroundColor(0x11000000);
        closeImage.setPadding(ScreenUtils.dp2px(activity, 5), ScreenUtils.dp2px(activity, 5), ScreenUtils.dp2px(activity, 5), ScreenUtils.dp2px(activity, 5));
        // A 20 dp square with 5 dp padding on every side leaves a 10 dp area for the icon itself.
        FrameLayout.LayoutParams closeparams = new FrameLayout.LayoutParams(ScreenUtils.dp2px(activity, 20), ScreenUtils.dp2px(activity, 20));
        closeparams.gravity = Gravity.TOP|Gravity.RIGHT;
        closeImage.setLayoutParams(closeparams);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button's own listener takes the tap, so a close is not also reported as a
                // click on the container behind it.
                uiListener.onClosed();
            }
        });
        nativeAdContainer.addView(closeImage);

        //logo
        ImageView logoImage = new ImageView(activity);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM|Gravity.RIGHT;
        logoImage.setLayoutParams(logoParams);
        // Exactly one ad marker is added. The logo bitmap goes at the bottom-right when the bean
        // has one; otherwise a fixed 24 x 18 dp text label goes at the bottom-left.
        if (nativeAD.getLogo() != null) {
            logoImage.setImageBitmap(nativeAD.getLogo());
            nativeAdContainer.addView(logoImage);
        } else {
            //广告标识
            TextView textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(10);
            textView.setText("\u5e7f\u544a");
            textView.setTextColor(0xffeeeeee);
            textView.setBackgroundColor(0x11000000);
            textView.setPadding(ScreenUtils.dp2px(activity, 2), ScreenUtils.dp2px(activity, 1), ScreenUtils.dp2px(activity, 2), ScreenUtils.dp2px(activity, 2));
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                    ScreenUtils.dp2px(activity, 24),
                    ScreenUtils.dp2px(activity, 18));
            textParams.gravity = Gravity.BOTTOM|Gravity.LEFT;
            textView.setLayoutParams(textParams);
            nativeAdContainer.addView(textView);
        }

        // The listener sits on the SDK container, not the root, so taps on the backdrop outside
        // the container are not reported.
        nativeAdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(uiListener != null) uiListener.onClicked(v);
            }
        });
        if(uiListener != null) uiListener.onViewInitSuccess();
    }
}
