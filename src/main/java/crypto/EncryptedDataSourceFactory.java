package crypto;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import transfer.MediaItemSource;
import androidx.media3.datasource.DataSource;

/**
 * Opens downloads that DownloadService stored encrypted (AES/CTR over the whole file, no header) and
 * hands out the plain bytes.
 */
public final class EncryptedDataSourceFactory implements DataSource.Factory {
    private final Cipher cipher;
    private final SecretKeySpec key;
    private final IvParameterSpec iv;
    private final MediaItemSource upstream;

    public EncryptedDataSourceFactory(Cipher cipher, SecretKeySpec key, IvParameterSpec iv, MediaItemSource upstream) {
        this.cipher = cipher;
        this.key = key;
        this.iv = iv;
        this.upstream = upstream;
    }

    // Every open starts the counter again at the IV, because each read starts at the file's first byte.
    @Override
    public InputStream open(Uri uri) throws IOException {
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        return new CipherInputStream(upstream.open(uri), cipher);
    }
}
