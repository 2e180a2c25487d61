/*
 * Encrypts one file with a password-based AES cipher, keyed from the password and the activity's
 * passwordSalt, and streams it into a uniquely named file ending in ".sasec" in the target folder.
 * It posts an EncryptDoneTask when that folder is the one being shown. Errors go to the activity's
 * errorHandler as an "ErrorMessage" bundle. Every path ends by setting processId to PROCESS_NONE
 * and dismissing the processing dialog.
 */
package com.veltebex.android.neofilerfree;

import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

final class EncryptFileTask implements Runnable {
	final AbstractFileListActivity activity;
	private final File sourceFile;
	private final File targetDir;
	private final char[] password;

	EncryptFileTask(AbstractFileListActivity activity, File sourceFile, File targetDir, char[] password) {
		this.activity = activity;
		this.sourceFile = sourceFile;
		this.targetDir = targetDir;
		this.password = password;
	}

	@Override
	public final void run() {
		try {
			String name = this.sourceFile.getName();
			String ext = FileUtils.getFileExtension(sourceFile);
			String encryptedName;
			// The token goes before the extension, which is kept: "photo.jpg" becomes
			// "photo%%FILE_NAME%%.jpg.sasec", and "README" becomes "README%%FILE_NAME%%.sasec".
			if(ext != null)
				encryptedName = name.substring(0, name.length() - ext.length() - 1) + "%%FILE_NAME%%" + "." + ext + ".sasec";
			else encryptedName = name + "%%FILE_NAME%%" + ".sasec";

			targetDir.mkdirs();
			File targetFile = AbstractFileListActivity.uniqueFile(targetDir, encryptedName);

			// The parameter spec uses 2048 iterations, and the key spec uses 1024 iterations and a
			// 256-bit key. These values and the algorithm name must match DecryptFileTask so the
			// file can be decrypted later.
			PBEParameterSpec ps = new PBEParameterSpec(activity.passwordSalt, 2048);
			PBEKeySpec ks = new PBEKeySpec(password, activity.passwordSalt, 1024, 256);
			// The spec holds its own copy of the password, so the caller's array is blanked with
			// spaces here and cannot be reused afterwards.
			Arrays.fill(password, ' ');
			SecretKeyFactory skf = SecretKeyFactory.getInstance("PBEWITHSHAAND256BITAES-CBC-BC");
			SecretKey s = skf.generateSecret(ks);

			Cipher c = Cipher.getInstance("PBEWITHSHAAND256BITAES-CBC-BC");
			c.init(Cipher.ENCRYPT_MODE, s, ps);
			FileInputStream is = null;
			CipherOutputStream cos = null;
			try {
				is = new FileInputStream(sourceFile);
				FileOutputStream os = new FileOutputStream(targetFile);
				cos = new CipherOutputStream(os, c);
				final int READ_BUFFER_SIZE = 100 * 1024;
				byte[] readBuffer = new byte[READ_BUFFER_SIZE];
				int size;
				while((size = is.read(readBuffer)) >= 0) {
					cos.write(readBuffer, 0, size);
					cos.flush();
				}
				// Forces the encrypted bytes to the storage device; the final cipher block is
				// written only when cos is closed below.
				os.getFD().sync();
			} finally {
				try { is.close(); } catch (Throwable ignore) {}
				// Exceptions from closing either stream are ignored here, unlike DecryptFileTask,
				// which deletes its output when closing fails.
				try { cos.close(); } catch (Throwable ignore) {}
			}

			if(targetDir.equals(activity.currentDir))
				activity.handler.post(new EncryptDoneTask(this, targetFile));
		} catch (NoSuchAlgorithmException e) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			android.os.Message lMsg = new android.os.Message();
			android.os.Bundle lBundle = new android.os.Bundle();
			lBundle.putString("ErrorMessage", activity.getText(R.string.encryption_failure_error_for_no_such_algorithm).toString());
			lMsg.setData(lBundle);
			activity.errorHandler.sendMessage(lMsg);
		} catch(Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			android.os.Message lMsg = new android.os.Message();
			android.os.Bundle lBundle = new android.os.Bundle();
			lBundle.putString("ErrorMessage", activity.getText(R.string.encryption_failure_error).toString());
			lMsg.setData(lBundle);
			activity.errorHandler.sendMessage(lMsg);
		} finally {
			// This runs after success and both error paths, so the processing dialog is always
			// dismissed.
			activity.processId = activity.PROCESS_NONE;
			activity.dismissProcessingDialog();
		}
	}
}
