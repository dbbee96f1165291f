/*
 * Activity that displays a single letter image, chosen by the intent's letter and category extras.
 */
package com.aspulstudios.mozhi101.draw;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import app.image.LetterImage;

/** Shows the letter named by the extras category and letter. */
public class DrawActivity extends Activity {
    public ImageView letterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        letterView = new ImageView(this);
        // Both extras must be present, because a null category fails in getId. A letter with no
        // drawable gives resource 0 and an empty view.
        letterView.setImageResource(new LetterImage(getIntent().getStringExtra("letter"), getIntent().getStringExtra("category")).imageRes);
        setContentView(letterView);
    }
}
