/*
 * Shows text followed by tags, each drawn as an inline image of an inflated tag layout.
 * setTextWithTags builds the spannable, and renderTag turns each tag into a bitmap: inflate, put
 * the text into the first TextView found, measure at natural size, lay out, draw. The tag text
 * stays in the string under its ImageSpan; the other three setters only forward to
 * setTextWithTags.
 */
package com.prinoro.mall.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Collections;
import java.util.List;

/**
 * Text followed by tags; each tag is the given layout (a TextView, or a layout holding one) with
 * the tag's text, drawn inline.
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextWithTag(String text, String tag, @LayoutRes int tagLayoutId) {
        setTextWithTags(text, Collections.singletonList(tag), tagLayoutId);
    }

    /**
     * Example: "Shoes" with ["New","Hot"] becomes "Shoes New Hot", with spans over 6–9 and 10–13.
     * A null tag is stored as one space so its span covers a character; null text or a null list
     * leave just what remains.
     */
    public void setTextWithTags(String text, List<String> tags, @LayoutRes int tagLayoutId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (tags != null) {
            for (String tag : tags) {
                builder.append(' ');
                int start = builder.length();
                builder.append(tag == null ? " " : tag);
                builder.setSpan(new ImageSpan(renderTag(tag, tagLayoutId), DynamicDrawableSpan.ALIGN_BASELINE),
                        start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    public void setContentAndTags(String text, List<String> tags, @LayoutRes int tagLayoutId) {
        setTextWithTags(text, tags, tagLayoutId);
    }

    public void setTags(String text, List<String> tags, @LayoutRes int tagLayoutId) {
        setTextWithTags(text, tags, tagLayoutId);
    }

    private BitmapDrawable renderTag(String tag, @LayoutRes int tagLayoutId) {
        View view = LayoutInflater.from(getContext()).inflate(tagLayoutId, null);
        TextView label = findTextView(view);
        if (label != null) {
            label.setText(tag);
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        // At least 1 pixel, since Bitmap.createBitmap rejects a zero width or height.
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        // Layout must run before draw so the children have positions inside the bitmap.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // ImageSpan sizes and aligns by the drawable's bounds, so they are set to match the
        // bitmap.
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * Depth-first, pre-order: the view itself if it is a TextView (subclasses count), else the
     * first match among children by index; null means renderTag draws the layout without the tag
     * text.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
