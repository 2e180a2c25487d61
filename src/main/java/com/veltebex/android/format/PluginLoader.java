/*
 * Checks that a class loaded from a jar shipped in the assets returns a string starting with a
 * fixed hex string, and remembers success in the private preferences file "store" under "state0".
 * loadPlugin reads that flag into the static loaded field and calls checkSignature only when the
 * flag is false. checkSignature copies the jar into the app's files directory, loads it with a
 * DexClassLoader and invokes its s method reflectively. I/O and reflection failures propagate to
 * the caller as the declared checked exceptions.
 */
package com.veltebex.android.format;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * アセットのライブラリを使って署名を確認する
 */
public final class PluginLoader {
    /**
     * Mirrors the persisted flag; every loadPlugin call overwrites it, and it becomes true after
     * any successful check.
     */
    public static boolean loaded = false;

    public static boolean loadPlugin(Context appContext)
            throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        boolean ret = false;
        final SharedPreferences prefs = appContext.getSharedPreferences("store", Context.MODE_PRIVATE);
        // Returns true at once when an earlier run stored a successful check, without touching the
        // jar; a failed check is not stored, so the next call checks again.
        loaded = prefs.getBoolean("state0", false);
        if (loaded == false) {
            if (checkSignature(appContext)) {
                loaded = true;
                // 確認済みとして記録する
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("state0", true);
                // 保存
                editor.commit();
            } else {
                return false;
            }
        }
        ret = true;
        return ret;
    }

    /**
     * 判定用libを取り出し、署名を確認する
     *
     * @param context Context
     * @return 署名が一致した場合はtrue
     */
    private static boolean checkSignature(final Context context) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        boolean ret = false;
        InputStream is = null;
        OutputStream os = null;
        // This path matches where openFileOutput writes "s.jar", so the copied file is found here.
        final File file = new File(context.getFilesDir().getAbsolutePath() + "/" + "s.jar");

        // The asset is copied only when no copy exists yet, so an existing file in the files
        // directory is loaded as is; the copy reads 1024-byte chunks until read returns -1.
        if (file.exists() == false) {
            try {
                is = context.getAssets().open("s.jar");
                os = context.openFileOutput("s.jar", Context.MODE_PRIVATE);
                byte[] buf = new byte[1024];
                while (true) {
                    int len = is.read(buf);
                    if (len < 0) {
                        break;
                    }
                    os.write(buf, 0, len);
                }
            } finally {
                // Close failures are swallowed so they cannot replace an exception thrown by the
                // copy loop.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Throwable t) {
                        // ignore
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (Throwable t) {
                        // ignore
                    }
                }
            }
        }

        // load plugin
        final DexClassLoader classLoader
                = new DexClassLoader(file.getAbsolutePath(), file.getParentFile().getAbsolutePath(), null, ClassLoader.getSystemClassLoader());

        // pluginのmethod呼び出し
        final Class<?> classToLoad = classLoader.loadClass("com.veltebex.android.util.S");
        // The method takes an Activity, so invoke throws IllegalArgumentException unless the
        // context passed in is an Activity instance.
        final Method method = classToLoad.getMethod("s", Activity.class);
        // newInstance needs a public no-argument constructor on the loaded class.
        final String hex = (String) method.invoke(classToLoad.newInstance(), context);

        // indexOf == 0 means the result must begin with the fixed hex string; a match later in the
        // string does not count, and a null result throws NullPointerException.
        if (hex.indexOf("30820309308202c6a00302010202044aafb326300b06072a8648ce38040305003067310b3009060355040613026a703110300e0603550408130773616974616d613110300e0603550407130773616974616d613110300e060355040a1307536b79417274733110300e060355040b1307536b79417274733110300e06035504031307536b7941727473301e170d3039303931353135333034365a170d3337303133313135333034365a3067310b3009060355040613026a703110300e0603550408130773616974616d613110300e0603550407130773616974616d613110300e060355040a1307536b79417274733110300e060355040b1307536b79417274733110300e06035504031307536b7941727473308201b83082012c06072a8648ce3804013082011f02818100fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c31e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f675f3ae2b61d72aeff22203199dd14801c70215009760508f15230bccb292b982a2eb840bf0581cf502818100f7e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b547c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b552564014c3bfecf492a0381850002818100b45a35eab7f91c0a3c1ee1dac2b5d4736c04d0e7fcc9e3aad381bd444d266a384bec70dca42fcfc696944afdc1d062c02733ecc728cefb16ebe5c47aa94e283452274a7f75af04bca068a3736bc5a6ff6db8234cee90b12a5a5963f2011f7e719a308bd8f069d056f7d9debb0b772e8d32812863072d2d6028ad0e0344ace4a9300b06072a8648ce3804030500033000302d021424c55dc58cef99d6ddd0c38b9920dadb30adb28e0215009159544e685b49f6d1675f1cd383e37a8f68f3a9") == 0) {

            ret = true;
        }

        return ret;
    }
}
