/*
 * Wraps an HTTP entity so that reading its content yields gzip-decompressed bytes. The length is
 * reported as -1, meaning unknown, because the decompressed size differs from the sent length.
 */
package com.eldatro.gamecenter.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipDecompressingEntity extends HttpEntityWrapper {
    public GzipDecompressingEntity(HttpEntity entity) {
        super(entity);
    }

    public final long getContentLength() {
        return -1L;
    }

    @Override
    public final InputStream getContent() throws IOException {
        return new GZIPInputStream(wrappedEntity.getContent());
    }
}
