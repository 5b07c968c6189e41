/*
 * A FileEntity whose writeTo wraps the output stream in a CountingOutputStream. That stream
 * reports the running byte count and the file to the listener after each write. Each writeTo call
 * starts a new counter at zero. The count covers only the bytes written in that call, without
 * startPosition added.
 */
package com.erp.service.util.net;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.FileEntity;

public class NdFileEntity extends FileEntity {
	private File file;
	private long startPosition = 0;

	private final UploadProgressListener listener;

	public NdFileEntity(final File file, final String contentType,
			long startPosition, final UploadProgressListener listeners)
			throws IOException {
		super(file, contentType);
		this.file = file;
		this.listener = listeners;
		this.startPosition = startPosition;
	}

	public NdFileEntity(final File file, final String contentType)
			throws IOException {
		this(file, contentType, 0, null);
	}

	private OutputStream wrappedOutputStream;
	private CountingOutputStream outputStream;
	private OutputStream lastOutputStream;
	private long transferred=0;

	/**
	 * 写出文件内容，并通过监听器报告已传输的字节数
	 */
	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		super.writeTo(new CountingOutputStream(outstream, this.listener, file,
				startPosition));
	}

	/**
	 * Forwards each write to the wrapped stream, then notifies the listener if one is set.
	 */
	public static class CountingOutputStream extends FilterOutputStream {

		private final UploadProgressListener listener;
		private long transferred;
		private long startPosition;
		private File file;

		public CountingOutputStream(final OutputStream out,
				final UploadProgressListener listener, File f,
				long startPosition) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
			this.startPosition = startPosition;
			file = f;
		}

		/**
		 * Overridden because FilterOutputStream's own version writes byte by byte through
		 * write(int); here the whole chunk goes out at once and is reported once.
		 */
		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			this.transferred += len;
			if (this.listener != null)
				this.listener.transferred(this.transferred, file);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
			if (this.listener != null)
				this.listener.transferred(this.transferred, file);
		}
	}

}
