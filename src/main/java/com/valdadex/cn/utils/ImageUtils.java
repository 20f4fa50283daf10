/*
 * Loads, orients, shrinks and saves images. decodeSampledBitmap first reads only the bounds, then
 * gets a sample factor from calculateSampleSize and computeRawSampleSize that keeps the decoded
 * pixel count near the screen's. It decodes the image and rotates it by the angle readExifRotation
 * finds. compressImageFile re-encodes that bitmap as JPEG at falling quality until it fits 300 KB,
 * and writes it under a StorageUtils directory. saveBitmap and downloadFile write a bitmap or an
 * HTTP body to a path, replacing any existing file.
 */
package com.valdadex.cn.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片处理工具类
 */
public class ImageUtils {
    /**
     * Computed once when the class loads, through ScreenUtils, so the BaseApplication instance
     * must exist before this class is first used.
     */
    final static int screenPixels = ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight();

    /**
     * Scale the image to fit your screen pixels
     *
     * @param options
     * @return
     */
    private static int calculateSampleSize(BitmapFactory.Options options, final int minSideLength, final int maxNumOfPixels) {
        final int initialSize = computeRawSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Get rotation angle according to exif in image
     *
     * @param filepath
     * @return
     */
    public static int readExifRotation(String filepath) {
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(filepath);
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 下载图片
     * @param url
     * @param filePath
     * @param fileName
     * @return
     * @throws IOException
     */
    public static File downloadFile(String url,String filePath,String fileName) throws IOException {
        URL urlx = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) urlx.openConnection();
        conn.setConnectTimeout(500); //设置超时间为500毫秒
        //得到输入流
        InputStream inputStream = conn.getInputStream();
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(filePath, fileName);
        if(file.exists()){
            file.delete();
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);              //指定文件保存路径
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        byte[] buffer = new byte[1024];
        int len ;
        int count = 0;
        while( (len = bis.read(buffer)) != -1){
            fileOutputStream.write(buffer, 0, len);
            count += len;
        }
        fileOutputStream.close();
        bis.close();
        inputStream.close();
        return file;
    }

    /**
     * 压缩大于300KB的图片，返回压缩后的路径；失败时返回null
     *
     * @param activity
     * @param imgPath
     * @return
     */
    public static String compressImageFile(Context activity, String imgPath, long fileName) {
        String newPath = null;
        ByteArrayOutputStream bos;
        Bitmap bitmap;
        if (imgPath.startsWith("file://")) {
            imgPath = imgPath.substring(7, imgPath.length());
        }
        File file = new File(imgPath);

        if (file.length() > 300 * 1024) {
            try {
                int options = 100;
                bitmap = decodeSampledBitmap(imgPath);
                if (bitmap == null) {
                    // not a picture that can be decoded
                    return null;
                }
                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);
                // 循环判断如果压缩后图片是否大于300kb,大于继续压缩
                while (bos.toByteArray().length > 300 * 1024) {
                    options -= 10;// 每次都减少10
                    //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，第三个参数：压缩后存放的outputStream
                    //这里压缩options%，把压缩后的数据放到bos中
                    if (options <= 0) break;
                    bos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);
                }
                File compressFile = new File(StorageUtils.getFileDir(activity,String.valueOf(fileName)), file.getName());
                FileOutputStream fo;
                fo = new FileOutputStream(compressFile);
                fo.write(bos.toByteArray());
                fo.flush();
                fo.close();
                newPath = StorageUtils.getFilePath(activity,String.valueOf(fileName)) +"/"+ file.getName();
                bitmap.recycle();
                System.gc();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // 不需要压缩，直接返回原路径
            newPath = imgPath;
        }
        return newPath;
    }

    /**
     * 保存File
     *
     * @param bitmap
     * @param file
     * @return
     */
    public static boolean saveBitmap(final Bitmap bitmap, final String file) {
        boolean res = false;
        if (bitmap != null) {
            final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

            File deleteFile = new File(file);
            if (deleteFile.exists()) {
                deleteFile.delete();
            }

            FileOutputStream out = null;
            try {
                deleteFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return res;
            }
            try {
                out = new FileOutputStream(file);
                res = bitmap.compress(format, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * maxNumOfPixels sets the lower bound: the smallest factor that brings width×height under it.
     * minSideLength sets the upper bound, or 128 when it is -1, and the lower bound wins if the
     * two cross. Example: a 4000×3000 image on a 1080×1920 screen (2,073,600 pixels) gives
     * ceil(sqrt(5.79)) = 3, which calculateSampleSize rounds to 4.
     */
    private static int computeRawSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        final double w = options.outWidth;
        final double h = options.outHeight;

        final int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

        final int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else {
            if (minSideLength == -1) {
                return lowerBound;
            } else {
                return upperBound;
            }
        }
    }

    public static Bitmap decodeSampledBitmap(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight without allocating pixels, so the factor can
        // be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateSampleSize(options, -1, screenPixels);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Rotation happens after sampling, so the rotated copy is made from the smaller bitmap.
        int digree = ImageUtils.readExifRotation(path);
        if (digree != 0) {
            Matrix m = new Matrix();
            m.postRotate(digree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

}
