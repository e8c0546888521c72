/*
 * Holds a banner page whose root view is itself the ImageView, so image and itemView are the same
 * object.
 */
package com.prinoro.mall.module.product.index.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public ImageHolder(@NonNull View view) {
        super(view);
        this.image = (ImageView) view;
    }
}
