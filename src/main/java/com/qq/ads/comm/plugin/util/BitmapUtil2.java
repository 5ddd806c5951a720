/*
 * Decodes images from app resources, byte arrays and files into Bitmaps, and GIF files into Movie
 * objects. Decoding a file for an ImageView takes two passes: a bounds-only decode gives the image
 * size to computeImageSize, whose target size sets the sample factor for the real decode, and
 * scaleBitmap then resizes to the exact target only when the ImageSize is flagged as scaled.
 * decodeMovie first checks the GIF signature with isGifFile, reads the whole file into memory, and
 * rejects a movie with a zero side. Most failures are logged and return null or false, but
 * decodeFile and bitmapToBytes catch nothing.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class BitmapUtil2 {
   /**
    * Returns 1 when the image fits inside both requested sides; otherwise returns the larger of
    * the two rounded ratios. For example, 4000x3000 into 1080x1920 gives round(3.70)=4 and
    * round(1.56)=2, so 4. The decoder may round this down to a power of two.
    */
   private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
      int outWidth = options.outWidth;
      int outHeight = options.outHeight;
      return outWidth > reqWidth || outHeight > reqHeight ? Math.max(Math.round((float)outWidth * 1.0F / (float)reqWidth), Math.round((float)outHeight * 1.0F / (float)reqHeight)) : 1;
   }

   /**
    * A resId of zero or less returns null without touching resources; a decode exception is logged
    * and also gives null.
    */
   public static Bitmap decodeResource(Context context, int resId) {
      if (resId > 0) {
         try {
            return BitmapFactory.decodeResource(context.getResources(), resId);
         } catch (Exception e) {
            DebugLog.w(e.getMessage(), e);
         }
      }

      return null;
   }

   /**
    * Returns the input unchanged when it is null, when either target is zero, or when it already
    * has the target size. Otherwise x and y are scaled independently, so the aspect ratio is not
    * kept: 500x250 to 1000x400 uses factors 2.0 and 1.6. The source bitmap is not recycled.
    */
   private static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
      if (bitmap != null && targetWidth != 0 && targetHeight != 0) {
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         if (width != targetWidth || targetHeight != height) {
            Matrix matrix = new Matrix();
            matrix.postScale((float)targetWidth / (float)width, (float)targetHeight / (float)height);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
         }
      }

      return bitmap;
   }

   /**
    * The file must be non-null, and decode errors are not caught here.
    */
   public static Bitmap decodeFile(File file, ImageView view) {
      return decodeFileForView(file.getAbsolutePath(), view);
   }

   private static Bitmap decodeFileForView(String path, ImageView view) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // This pass only fills outWidth and outHeight and returns no pixels; RGB_565 stays set for
      // the second pass, which uses less memory per pixel and drops alpha.
      options.inJustDecodeBounds = true;
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      BitmapFactory.decodeFile(path, options);
      ImageSize size = computeImageSize(view, options.outWidth, options.outHeight);
      options.inSampleSize = calculateInSampleSize(options, ImageSize.getWidth(size), ImageSize.getHeight(size));
      // Must be reset before the second pass, or that decode also returns no bitmap.
      options.inJustDecodeBounds = false;
      Bitmap bitmap = BitmapFactory.decodeFile(path, options);
      // Unflagged sizes keep the sampled size, which can differ from the target.
      return ImageSize.isScaled(size) ? scaleBitmap(bitmap, ImageSize.getWidth(size), ImageSize.getHeight(size)) : bitmap;
   }

   /**
    * A null or empty array returns null without calling the decoder.
    */
   public static Bitmap decodeByteArray(byte[] data) {
      if (data != null) {
         int length = data.length;
         if (length > 0) {
            try {
               return BitmapFactory.decodeByteArray(data, 0, length);
            } catch (Exception e) {
               DebugLog.w(e.getMessage(), e);
            }
         }
      }

      return null;
   }

   public static Movie decodeMovie(File file) {
      // Start time is taken before the GIF check so the debug log reports the full decode time.
      long startTime = System.currentTimeMillis();
      if (isGifFile(file)) {
         FileInputStream input = null;
         ByteArrayOutputStream output = null;
         Movie movie = null;

         try {
            input = new FileInputStream(file);
            output = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];

            // Copies the whole file through a 1 KB buffer; the loop ends at end of stream (-1) or
            // on a zero-length read.
            while(true) {
               int read = input.read(buffer);
               if (read <= 0) {
                  break;
               }

               output.write(buffer, 0, read);
            }

            output.flush();
            byte[] data = output.toByteArray();
            movie = Movie.decodeByteArray(data, 0, data.length);
         } catch (Throwable t) {
            DebugLog.w(StringDecryptor.decrypt(new byte[]{}, 224) + t.getMessage(), t);
         } finally {
            // Each stream is closed in its own try, so a failing close on one does not skip the
            // other.
            if (input != null) {
               try {
                  input.close();
               } catch (Exception e) {
                  DebugLog.w(e.getMessage(), e);
               }
            }

            if (output != null) {
               try {
                  output.close();
               } catch (Exception e) {
                  DebugLog.w(e.getMessage(), e);
               }
            }
         }

         if (movie != null) {
            long endTime = System.currentTimeMillis();
            float sizeKb = (float)file.length() / 1024.0F;
            int width = movie.width();
            int height = movie.height();
            DebugLog.d(String.format(XorDecoder.decode(new byte[]{}, 149), sizeKb, width, height, movie.duration(), endTime - startTime, file.getAbsoluteFile()), new Object[0]);
            // A movie with a zero width or height is treated as unusable and null is returned.
            if (width == 0 || height == 0) {
               DebugLog.d(XorDecoder.decode(new byte[]{}, 69) + width + XorDecoder.decode(new byte[]{}, 112) + height);
               return null;
            }
         }

         return movie;
      } else {
         return null;
      }
   }

   /**
    * Starts from the view's measured size, falling back to positive layout params when the view
    * has no size yet. When exactly one side is wrapped and the other is known, the wrapped side
    * follows the image ratio: an 800x600 image in a view 400 wide with wrapped height gives height
    * round(600*400/800)=300, flagged scaled because 800>400. Any side still zero or less becomes
    * the screen width or height, so a null view yields the full screen.
    */
   public static ImageSize computeImageSize(ImageView view, int imageWidth, int imageHeight) {
      ImageSize size = new ImageSize();
      int width = 0;
      int height;
      if (view != null) {
         int viewWidth = view.getWidth();
         height = view.getHeight();
         ViewGroup.LayoutParams params = view.getLayoutParams();
         if (params != null) {
            if (viewWidth <= 0 && params.width > 0) {
               viewWidth = params.width;
            }

            if (height <= 0 && params.height > 0) {
               height = params.height;
            }

            // -2 is WRAP_CONTENT: the wrapped side follows the image's aspect ratio
            if (imageWidth > 0 && imageHeight > 0) {
               if (viewWidth > 0 && params.width != -2 && params.height == -2) {
                  height = Math.round((float)(imageHeight * viewWidth) / imageWidth);
                  ImageSize.setScaled(size, imageWidth > viewWidth);
                  width = viewWidth;
               } else if (height > 0 && params.height != -2 && params.width == -2) {
                  // Height stays the view height here: a 600x900 image at height 300 gives width
                  // 200, flagged scaled because 900>300.
                  int scaledWidth = Math.round((float)(imageWidth * height) / imageHeight);
                  ImageSize.setScaled(size, imageHeight > height);
                  width = scaledWidth;
               } else {
                  width = viewWidth;
               }
            } else {
               width = viewWidth;
            }
         } else {
            width = viewWidth;
         }
      } else {
         height = 0;
      }

      // The screen fallback reads the application context from GDTADManager.
      Context appContext = GDTADManager.getInstance().getAppContext();
      int finalWidth = width <= 0 ? ScreenUtil.getScreenWidth(appContext) : width;
      int finalHeight = height <= 0 ? ScreenUtil.getScreenHeight(appContext) : height;
      ImageSize.setWidth(size, finalWidth);
      ImageSize.setHeight(size, finalHeight);
      return size;
   }

   /**
    * PNG is lossless, so the quality value has no effect. With recycle true the bitmap is recycled
    * right after compressing and cannot be drawn again by the caller.
    */
   public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
      if (recycle) {
         bitmap.recycle();
      }

      byte[] data = stream.toByteArray();

      try {
         stream.close();
      } catch (Exception e) {
         DebugLog.w(e.getMessage(), e);
      }

      return data;
   }

   /**
    * Compares the first six bytes with the GIF signature. A null file, a missing file, a file
    * shorter than six bytes, a short read or a read error all give false, each with a log entry.
    */
   public static boolean isGifFile(File file) {
      boolean isGif = false;
      String message;
      if (file == null) {
         message = StringDecryptor.decrypt(new byte[]{}, 108);
      } else if (!file.exists()) {
         message = file.getAbsolutePath() + StringDecryptor.decrypt(new byte[]{}, 193);
      } else {
         if (file.length() >= 6L) {
            FileInputStream stream = null;

            try {
               stream = new FileInputStream(file);
               byte[] header = new byte[6];
               int read = stream.read(header);
               if (read < 6) {
                  DebugLog.d(file.getAbsolutePath() + XorDecoder.decode(new byte[]{}, 215) + read + StringDecryptor.decrypt(new byte[]{}, 153));
               } else if (header[0] == 71 && header[1] == 73 && header[2] == 70 && header[3] == 56 && (header[4] == 55 || header[4] == 57) && header[5] == 97) {
                  // "GIF87a" or "GIF89a" signature
                  isGif = true;
               }
            } catch (Exception e) {
               DebugLog.w(e.getMessage(), e);
            } finally {
               if (stream != null) {
                  try {
                     stream.close();
                  } catch (Exception e) {
                     DebugLog.w(e.getMessage(), e);
                  }
               }
            }

            // Files of six bytes or more return here; only shorter files fall through to the
            // length message.
            return isGif;
         }

         message = file.getAbsolutePath() + StringDecryptor.decrypt(new byte[]{}, 106) + file.length();
      }

      DebugLog.d(message);
      return isGif;
   }

   /**
    * Holds a target width and height plus a flag telling decodeFileForView to resize exactly. The
    * static accessors take the instance as an argument and the setters return the value they
    * store; the flag defaults to false.
    */
   public static class ImageSize {
      private int height;
      private int width;
      private boolean scaled;

      public static int getWidth(ImageSize size) {
         return size.width;
      }

      public static int setWidth(ImageSize size, int width) {
         size.width = width;
         return width;
      }

      public static boolean setScaled(ImageSize size, boolean scaled) {
         size.scaled = scaled;
         return scaled;
      }

      public static int getHeight(ImageSize size) {
         return size.height;
      }

      public static int setHeight(ImageSize size, int height) {
         size.height = height;
         return height;
      }

      public static boolean isScaled(ImageSize size) {
         return size.scaled;
      }

      public final int height() {
         return height;
      }

      public final int width() {
         return width;
      }
   }
}
