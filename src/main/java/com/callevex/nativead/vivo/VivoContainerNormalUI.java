/*
 * Builds the portrait card for one native ad from a VivoUIBean and reports back through
 * UIListener. The constructor only prepares the padded white root. initView must run afterwards:
 * it creates the SDK container, fills the rows from the bean's description, image URL, logo bitmap
 * and title, and wires the clicks. Once the views exist it calls onViewInitSuccess. From then on
 * getNativeAdContainer returns the container that the caller registers with the ad response.
 */
package com.callevex.nativead.vivo;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.common.utils.ScreenUtils;
import com.ly.common.view.CloseImageView;
import com.callevex.nativead.common.container.ContainerUI;
import com.callevex.nativead.common.container.UIListener;
import com.squareup.picasso.Picasso;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

/**
 * Vertical white card for a vivo native ad: a description row with a close button, a large image,
 * then a logo and title row. The SDK container is the only direct child of rootView and holds all
 * three rows in a column.
 */
public class VivoContainerNormalUI extends ContainerUI<VivoUIBean>{
    /**
     * Created anew on each initView call and null until then, so callers check it before
     * registering it with the ad response.
     */
    private VivoNativeAdContainer nativeAdContainer;

    public VivoContainerNormalUI(Activity activity, Object tag) {
        super(activity, tag);
        rootView = new LinearLayout(activity);
        rootView.setBackgroundColor(0xffffffff);
        ((LinearLayout) rootView).setOrientation(LinearLayout.VERTICAL);
        // The 20 dp left and right padding set here is read back in initView to size the
        // description row.
        rootView.setPadding(ScreenUtils.dp2px(activity, 20), ScreenUtils.dp2px(activity, 10), ScreenUtils.dp2px(activity, 20), ScreenUtils.dp2px(activity, 10));
    }

    /**
     * Returns null before initView has built the views, and also when initView returned early
     * because no listener was given.
     */
    public VivoNativeAdContainer getNativeAdContainer() {
        return nativeAdContainer;
    }

    @Override
    public void initView(VivoUIBean nativeAD, UIListener uiListener) {
        // Without a listener nothing can receive the result, so no views are built and the
        // container field is left unset.
        if(uiListener == null) return;
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        ScreenUtils.getScreenHeight(activity);

        nativeAdContainer = new VivoNativeAdContainer(activity);
        rootView.addView(nativeAdContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The SDK container is a FrameLayout: the three rows stack in a column inside it.
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        nativeAdContainer.addView(column);
        //描述部分
        LinearLayout descLayout = new LinearLayout(activity);
        descLayout.setOrientation(LinearLayout.HORIZONTAL);
        descLayout.setPadding(0, 0, 0, ScreenUtils.dp2px(activity, 5));
        // The row width is the screen width minus the root's horizontal padding. On a 1080 px
        // screen where 20 dp is 60 px, that gives 1080 - 60 - 60 = 960 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth - rootView.getPaddingLeft() - rootView.getPaddingRight(), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        descLayout.setLayoutParams(layoutParams);
            //描述文字
            TextView descText = new TextView(activity);
            descText.setTextColor(0xff454545);
            descText.setTextSize(16);
            descText.setText(nativeAD.getDesc());
            // Zero width with weight 1 lets the text take whatever the row has left after the
            // fixed-size close button. Long descriptions then wrap instead of pushing the button
            // off the card.
            LinearLayout.LayoutParams desctxtParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            desctxtParams.gravity = Gravity.CENTER_VERTICAL;
            descText.setLayoutParams(desctxtParams);
            descLayout.addView(descText);
            //关闭按钮
            CloseImageView closeImageView = new CloseImageView(activity, 0xffeeeeee, 4);
            closeImageView.setPadding(ScreenUtils.dp2px(activity, 10), ScreenUtils.dp2px(activity, 10), 0, ScreenUtils.dp2px(activity, 10));
            // The 26 x 36 dp box includes the 10 dp padding on the left, top and bottom, so the
            // drawn icon is smaller than the area that accepts taps.
            descLayout.addView(closeImageView, new LinearLayout.LayoutParams(ScreenUtils.dp2px(activity, 26), ScreenUtils.dp2px(activity, 36)));
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close button handles its own clicks, so a tap on it reports a close and
                    // does not reach the card's click listener.
                    if(uiListener != null) uiListener.onClosed();
                }
            });
        column.addView(descLayout);
        //图片部分
        ImageView imgView = new ImageView(activity);
        // The image is 80% of the screen width at a 5:3.6 ratio. On a 1080 px screen that is 864 x
        // 622 px, because the cast truncates 622.08.
        imgView.setLayoutParams(new LinearLayout.LayoutParams((int)(screenWidth * 0.8), (int)(screenWidth * 0.8 * 3.6 / 5)));
        // Picasso loads asynchronously, so the card can be attached and reported ready before the
        // image arrives. The crop scale type set next still applies when it does.
        Picasso.with(activity).load(nativeAD.getImgUrl()).into(imgView);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        column.addView(imgView);
        //下方内容
        LinearLayout bottomLayout = new LinearLayout(activity);
        bottomLayout.setPadding(0, ScreenUtils.dp2px(activity, 10), 0, 0);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //左侧图标
            ImageView leftImg = new ImageView(activity);
            // The logo takes the row's height, which the single-line title sets, and CENTER_INSIDE
            // shrinks a larger bitmap to fit without cropping.
            leftImg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            leftImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            leftImg.setPadding(0, 0, ScreenUtils.dp2px(activity, 10), 0);
            leftImg.setImageBitmap(nativeAD.getLogo());
            bottomLayout.addView(leftImg);
            //右侧文字部分
            TextView rightText = new TextView(activity);
            rightText.setTextColor(0xff454545);
            rightText.setTextSize(14);
            rightText.setMaxLines(1);
            rightText.setGravity(Gravity.CENTER_VERTICAL);
            rightText.setText(nativeAD.getTitle());
            rightText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            bottomLayout.addView(rightText);
        column.addView(bottomLayout);
        // Taps anywhere on the card that no child consumes end up here and are passed on as
        // onClicked.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(uiListener != null) uiListener.onClicked(v);
            }
        });
        // Success is reported only after every row is attached, so the caller can attach the root
        // and register the SDK container straight away.
        if(uiListener != null) uiListener.onViewInitSuccess();
    }
}
