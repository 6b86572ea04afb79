/*
 * An upload service that posts to the base URL with "/v2/post-submit" appended, using default
 * request settings from UploadRequestHelper. It turns the base service's lifecycle callbacks into
 * status broadcasts through UploadNotifier. Each callback looks up the PendingUpload for its
 * upload id. Progress, completion, error and failure broadcasts go out only once that upload's
 * done flag has been set, which happens in onMetaStart or retryUpload. The finished field, set by
 * markFailed, stops retryUpload from broadcasting. The thumbnail field carries a bitmap from
 * onFileRemoved to the next deleteUpload.
 */
package com.lordelio.android.app.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.library.upload.BaseUploadService;

import unnamed.CacheKeys;
import unnamed.AppSettings;
import unnamed.Logger;
import unnamed.CacheManager;
import unnamed.UploadRequestHelper;
import unnamed.UploadNotifier;
import unnamed.PendingUpload;
import unnamed.UploadStore;
import unnamed.BitmapLoader;

public class UploadService extends BaseUploadService
{
	/**
	 * manual indicator of done; once set, retries no longer broadcast status.
	 */
	private boolean finished = false;

	/**
	 * thumbnail sent along with the completion status
	 */
	private Bitmap thumbnail;

	@Override
	public void onCreate()
	{
		AppSettings.getInstance().init(getApplicationContext());
		
		super.onCreate();
	}

	@Override
	public String getBaseUrl(Context context)
	{
		return String.format("%s/v2/post-submit", CacheKeys.getBaseUrl());
	}

	@Override
	public HttpRequest createClient()
	{
		HttpRequest client = super.createClient();
		UploadRequestHelper.applyDefaults(client);
		return client;
	}

	/**
	 * State calls
	 */
	
	@Override
	public void onImageStart(String uploadId)
	{
	}

	@Override
	public void onMetaStart(String uploadId)
	{
		super.onMetaStart(uploadId);
		PendingUpload pendingUpload = getOrCreateState(uploadId);
		pendingUpload.done = true;
	}
	
	@Override
	public void retryUpload(String uploadId)
	{
		super.retryUpload(uploadId);
		PendingUpload pendingUpload = getOrCreateState(uploadId);
		pendingUpload.done = true;
		if (!finished)
		{
			int stateId = pendingUpload.state;
			String title = UploadStore.getInstance().getTitle(uploadId);
			// The broadcast carries the upload's type, its last stored progress and the title held
			// in UploadStore.
			UploadNotifier.broadcastStatus(getApplicationContext(), queueImageUpload(uploadId), uploadId, null,
					stateId, title);
		}
	}
	
	@Override
	public void deleteUpload(String uploadId, String postId)
	{
		super.deleteUpload(uploadId, postId);
		// The post id stored on the pending upload is passed as the title here. The thumbnail goes
		// with the status and is then cleared, so a later delete does not reuse it.
		String title = getOrCreateState(uploadId).postId;
		UploadNotifier.broadcastStatus(getApplicationContext(), queueImageUpload(uploadId), uploadId, postId,
				101, title, thumbnail);
		AppSettings.getInstance().setLastRefresh(-1);
		thumbnail = null;
	}
	
	@Override
	public void onImageComplete(String uploadId)
	{
		PendingUpload pendingUpload = getOrCreateState(uploadId);
		if (pendingUpload.done)
		{
			String title = pendingUpload.postId;
			UploadNotifier.broadcastStatus(getApplicationContext(), queueImageUpload(uploadId), uploadId, null,
					98, title);
		}
	}

	@Override
	public void onStateChanged(String uploadId, int progress)
	{
		PendingUpload pendingUpload = getOrCreateState(uploadId);
		// Progress is scaled to 90% and truncated, so 55 becomes (int) 49.5 = 49, and 100 becomes
		// 90.
		pendingUpload.state = (int) ((double) progress * 0.9);
		if (pendingUpload.done)
		{
			String title = pendingUpload.postId;
			UploadNotifier.broadcastStatus(getApplicationContext(), queueImageUpload(uploadId), uploadId, null,
					pendingUpload.state, title);
		}
	}
	
	@Override
	public void onUploadError(int action, String uploadId, Bundle bundle)
	{
		super.onUploadError(action, uploadId, bundle);
		PendingUpload pendingUpload = getOrCreateState(uploadId);
		if (pendingUpload.done)
		{
			UploadNotifier.broadcastError(getApplicationContext(), queueImageUpload(uploadId), uploadId);
		}
		// The error is logged whether or not a broadcast was sent. It reads the "action" and "msg"
		// entries of the bundle.
		Logger.logError("upload fail (" + bundle.getInt("action") + ")", bundle.getString("msg"));
	}

	@Override
	public void markFailed(String uploadId)
	{
		super.markFailed(uploadId);
		// The flag is set before the failure broadcast, so any later retryUpload on this service
		// instance stays silent.
		finished = true;
		PendingUpload pendingUpload = getOrCreateState(uploadId);
		if (pendingUpload.done)
		{
			UploadNotifier.broadcastFailure(getApplicationContext(), queueImageUpload(uploadId), uploadId);
		}
	}
	
	/**
	 * Generic utils
	 */
	
	@Override
	public void onFileRemoved(String uploadId)
	{
		// Keeps the bitmap that BitmapLoader returns for this upload, so deleteUpload can attach
		// it to its status broadcast.
		thumbnail = BitmapLoader.loadBitmap(uploadId, 700);
	}
	
	private int queueImageUpload(String uploadId)
	{
		PendingUpload pendingUpload = getOrCreateState(uploadId);
		// Yields the upload's type, falling back to 0 when the lookup gives null.
		return pendingUpload == null ? 0 : pendingUpload.type;
	}
}
