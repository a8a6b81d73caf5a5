/*
 * Shows a five-star rating as five image views inflated from one layout, which showRatingbarNumber
 * lights.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvitra.jingzhieducation.R;

public class PingJiaRatingBar extends FrameLayout {
    private ImageView iv_1,iv_2,iv_3,iv_4,iv_5;
    public PingJiaRatingBar(Context context, AttributeSet attr) {
        super(context,attr);
        LayoutInflater.from(context).inflate(R.layout.layout_ratingbar, this);
         iv_1 = (ImageView) findViewById(R.id.layout_ratingbar_img1);
        iv_2 = (ImageView) findViewById(R.id.layout_ratingbar_img2);
        iv_3 = (ImageView) findViewById(R.id.layout_ratingbar_img3);
        iv_4 = (ImageView) findViewById(R.id.layout_ratingbar_img4);
        iv_5 = (ImageView) findViewById(R.id.layout_ratingbar_img5);
    }

    /**
     * Values from 1 to 5 light the stars from that number down to the first, so 3 sets stars 3, 2
     * and 1 to star_true. Zero, negatives and numbers above 5 match no case and change nothing. No
     * case sets a star to any other image.
     */
    public void showRatingbarNumber(int number) {
        // fall through: a rating of n lights stars n down to 1
        switch (number) {
            case 5:iv_5.setImageResource(R.drawable.star_true);
            case 4:iv_4.setImageResource(R.drawable.star_true);
            case 3:iv_3.setImageResource(R.drawable.star_true);
            case 2:iv_2.setImageResource(R.drawable.star_true);
            case 1:iv_1.setImageResource(R.drawable.star_true);
                break;
        }
    }
}
