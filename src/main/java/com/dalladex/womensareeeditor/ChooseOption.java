/*
 * Takes a gallery pick, turns it into a PNG the size of the screen and hands it to ImageEdit
 * through a file, not through the intent. openGallery starts the pick and onActivityResult does
 * all the work in one try block. The only link to ImageEdit is the folder path plus the fixed file
 * name, and each new pick overwrites that file.
 */
package com.dalladex.womensareeeditor;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Opened from MainActivity after Saree or Lehenga. The photo picked from the gallery is fitted to
 * the screen, saved as temp_img_gallery.png in the private "SareePhotoEditor" folder, and ImageEdit
 * is started with that folder's path in "image_Uri".
 */
public class ChooseOption extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks, so results of other requests are ignored.
     */
    private static final int IMAGE_GALLERY_REQUEST = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_option);
    }

    public void openGallery(View view) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        File pictureDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        photoPickerIntent.setDataAndType(Uri.parse(pictureDirectory.getPath()), "image/*");
        startActivityForResult(photoPickerIntent, IMAGE_GALLERY_REQUEST);
    }

    /**
     * A cancelled pick does nothing. Any failure from decoding to saving gives the
     * "Incompatible image" toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream is = getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for data it cannot decode; getWidth below then throws,
                // and the catch shows the toast.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();

                // Scale to fit the screen, keeping the aspect ratio.
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Small photos are scaled up as well as large ones scaled down. Example: a
                // 2000x1000 photo on a 1080x1920 screen gives min(0.54, 1.92) = 0.54, so it
                // becomes 1080x540.
                float scale = Math.min(metrics.widthPixels / (float) bitmap.getWidth(),
                        metrics.heightPixels / (float) bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
                        (int) (bitmap.getHeight() * scale), true);

                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                // getDir creates the folder in app-private storage if it is not there yet.
                File directory = cw.getDir("SareePhotoEditor", Context.MODE_PRIVATE);
                // The name is fixed, so each pick replaces the previous temp file.
                FileOutputStream fos = new FileOutputStream(new File(directory, "temp_img_gallery.png"));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();

                Intent intent = new Intent(this, ImageEdit.class);
                // The extra holds the folder, not the file; temp_img_gallery.png is the name
                // inside it.
                intent.putExtra("image_Uri", directory.getAbsolutePath());
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
