/*
 * Displays the image file whose path arrives in the "spic_path" extra by decoding it into a
 * full-size bitmap. When no path is given, it shows a toast and closes.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.lorsarex.android.util.AppUtils;

public class PreViewActivity extends Activity {

    private ImageView previewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_view);

        previewImage = (ImageView) findViewById(R.id.iv_preview_pic);

        String filePath = getIntent().getStringExtra("spic_path");

        if (filePath == null) {
            AppUtils.showToast(this, "没有可以显示的图片");
            finish();
        } else {
            // decodeFile returns null when the file is missing or can't be decoded, which leaves
            // the image view empty.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            previewImage.setImageBitmap(bitmap);
        }
    }


}
