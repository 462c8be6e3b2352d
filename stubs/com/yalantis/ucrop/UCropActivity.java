// Crop screen of the uCrop working replacement (see UCrop.java; the library is not served here).
// It decodes the input image (turned upright by its EXIF orientation), centre-crops it to the asked
// aspect ratio (the whole image when none is asked), scales it down within the max result size,
// writes it as JPEG to the output Uri and finishes with RESULT_OK and that Uri, or with
// UCrop.RESULT_ERROR and the error. The free-style, grid, frame and circle options only concern the
// interactive screen of the library and are not used here.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        getWindow().setStatusBarColor(intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, Color.BLACK));
        TextView progress = new TextView(this);
        progress.setText("…");
        progress.setGravity(Gravity.CENTER);
        progress.setBackgroundColor(intent.getIntExtra(UCrop.EXTRA_TOOL_BAR_COLOR, Color.BLACK));
        progress.setTextColor(intent.getIntExtra(UCrop.EXTRA_TOOL_BAR_WIDGET_COLOR, Color.WHITE));
        setContentView(progress);

        new Thread(() -> {
            Intent result = new Intent();
            int resultCode;
            try {
                Uri output = crop(intent);
                result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
                resultCode = RESULT_OK;
            } catch (Exception e) {
                result.putExtra(UCrop.EXTRA_ERROR, e);
                resultCode = UCrop.RESULT_ERROR;
            }
            final int code = resultCode;
            runOnUiThread(() -> {
                setResult(code, result);
                finish();
            });
        }).start();
    }

    private Uri crop(Intent intent) throws IOException {
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        if (input == null || output == null) {
            throw new IOException("input or output Uri missing");
        }
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IOException("cannot decode " + input);
        }
        int degrees;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            degrees = new ExifInterface(in).getRotationDegrees();
        }

        int width = source.getWidth();
        int height = source.getHeight();
        Matrix matrix = new Matrix();
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        boolean turned = degrees == 90 || degrees == 270;
        int uprightWidth = turned ? height : width;
        int uprightHeight = turned ? width : height;

        // The largest centred rect of the asked ratio, in upright coordinates.
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int cropWidth = uprightWidth;
        int cropHeight = uprightHeight;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if ((float) uprightWidth / uprightHeight > ratio) {
                cropWidth = Math.max(1, Math.round(uprightHeight * ratio));
            } else {
                cropHeight = Math.max(1, Math.round(uprightWidth / ratio));
            }
        }

        int maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        float scale = 1f;
        if (maxWidth > 0 && cropWidth > maxWidth) {
            scale = Math.min(scale, (float) maxWidth / cropWidth);
        }
        if (maxHeight > 0 && cropHeight > maxHeight) {
            scale = Math.min(scale, (float) maxHeight / cropHeight);
        }
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }

        // The crop rect mapped back to the source: rotate the upright rect by -degrees.
        int x = (uprightWidth - cropWidth) / 2;
        int y = (uprightHeight - cropHeight) / 2;
        int srcX = x;
        int srcY = y;
        int srcWidth = cropWidth;
        int srcHeight = cropHeight;
        if (degrees == 90) {
            srcX = y;
            srcY = height - x - cropWidth;
        } else if (degrees == 180) {
            srcX = width - x - cropWidth;
            srcY = height - y - cropHeight;
        } else if (degrees == 270) {
            srcX = width - y - cropHeight;
            srcY = x;
        }
        if (turned) {
            srcWidth = cropHeight;
            srcHeight = cropWidth;
        }
        Bitmap cropped = Bitmap.createBitmap(source, srcX, srcY, srcWidth, srcHeight, matrix, true);

        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write " + output);
            }
        }
        return output;
    }
}
