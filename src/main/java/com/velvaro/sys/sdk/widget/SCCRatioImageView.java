package com.velvaro.sys.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velvaro.sys.sdk.utils.ResourceUtils;

public class SCCRatioImageView extends ImageView {
    private float ratio = 0.0f;

    public SCCRatioImageView(Context context) {
        this(context, null);
    }

    public SCCRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SCCRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int[] ratioRelativeLayoutArrayId = ResourceUtils.getStyleableArrayId(context, "RatioRelativeLayout");
        if (ratioRelativeLayoutArrayId != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ratioRelativeLayoutArrayId);
            if (typedArray.hasValue(ResourceUtils.getStyleableId(context, "ratio"))) {
                ratio = typedArray.getFloat(ResourceUtils.getStyleableId(context, "ratio"), 0.0f);
            }
            typedArray.recycle();
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0.0f) {
            heightSize = (int) (widthSize / ratio + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0.0f) {
            widthSize = (int) (heightSize * ratio + 0.5f);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0.0f) {
            heightSize = (int) (widthSize / ratio + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
