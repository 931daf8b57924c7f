/*
 * Shows and shares one image. The Uri read in onCreate is kept in imageUri and used unchanged by
 * shareImage.
 */
package com.dalladex.womensareeeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by ImageEdit2's Save with "imageToShare_uri", the saved picture's Uri as a string. Shows
 * the picture, and the share button sends it through a chooser.
 */
public class ShareImage extends AppCompatActivity {

    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_image);

        imageUri = Uri.parse(getIntent().getStringExtra("imageToShare_uri"));
        ImageView imageView = findViewById(R.id.share_image_view);
        imageView.setImageURI(imageUri);
    }

    public void shareImage(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // MIME type announced to receiving apps; the picture itself travels as the stream Uri.
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // A chooser asks for the target app every time instead of using a default.
        startActivity(Intent.createChooser(shareIntent, "Share image"));
    }
}
