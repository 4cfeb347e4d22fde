/*
 * Media3 player listener for the package listing screen's video that keeps the icon and overlay
 * views in step with playback and reports how playback stopped. Entering the ready state passes
 * the video's duration to the package view model. Reaching the end and failing with an error both
 * call trackVideoCompleted, then show the icon and hide the overlay. Play/pause changes toggle the
 * overlay. The video binding and packageViewModel are read from the activity with no null check,
 * so they must exist before events arrive; videoPlayer is checked.
 */
package matrimony.ui.callbacks;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.media3.common.Player;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlaybackException;

import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;

public final class PlayerEventListener implements Player.Listener {

    /**
     * Every callback reads its views, player and view model from this activity.
     */
    public final MatrimonyPackageListingActivity activity;

    public PlayerEventListener(MatrimonyPackageListingActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        MatrimonyPackageListingActivity context = this.activity;
        // In Media3, Player.STATE_READY is 3 and STATE_ENDED is 4. The idle and buffering states
        // fall through with no effect.
        if (playbackState != 3) {
            if (playbackState == 4) {
                // null takes the place of the error name that onPlayerError passes on failure.
                MatrimonyPackageListingActivity.trackVideoCompleted(context, null);
                ((AppCompatImageView) context.getVideoBinding().icon).setVisibility(View.VISIBLE);
                ((AppCompatImageView) context.getVideoBinding().overlay).setVisibility(View.GONE);
            }
        } else {
            // Ready: pass the video's length on once it is known
            Player player = context.videoPlayer;
            // The player may already be null here, in which case no duration is reported.
            if (player != null) {
                // getDuration returns milliseconds, or C.TIME_UNSET while the length is unknown,
                // and the value is forwarded unchanged.
                long duration = player.getDuration();
                // This runs on each transition into the ready state, for example after buffering,
                // not only the first time.
                context.packageViewModel.setTotalVideoDuration(duration);
            }
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int state) {
        MatrimonyPackageListingActivity context = this.activity;
        // A player with playWhenReady false, meaning not asked to play, shows the overlay. One
        // with playWhenReady true hides it.
        if (!playWhenReady) {
            ((AppCompatImageView) context.getVideoBinding().overlay).setVisibility(View.VISIBLE);
        } else {
            ((AppCompatImageView) context.getVideoBinding().overlay).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // Assigned on every path, default included, so it is never null when reported.
        String errorCode;
        // Maps the numeric error code to the name of its ExoPlaybackException constant, so the
        // report carries a readable string instead of a number.
        switch (error.errorCode) {
            case ExoPlaybackException.ERROR_CODE_UNSPECIFIED:
                errorCode = "ERROR_CODE_UNSPECIFIED";
                break;
            case ExoPlaybackException.ERROR_CODE_REMOTE_ERROR:
                errorCode = "ERROR_CODE_REMOTE_ERROR";
                break;
            case ExoPlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW:
                errorCode = "ERROR_CODE_BEHIND_LIVE_WINDOW";
                break;
            case ExoPlaybackException.ERROR_CODE_TIMEOUT:
                errorCode = "ERROR_CODE_TIMEOUT";
                break;
            case ExoPlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK:
                errorCode = "ERROR_CODE_FAILED_RUNTIME_CHECK";
                break;
            case ExoPlaybackException.ERROR_CODE_IO_UNSPECIFIED:
                errorCode = "ERROR_CODE_IO_UNSPECIFIED";
                break;
            case ExoPlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED:
                errorCode = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
                break;
            case ExoPlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT:
                errorCode = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
                break;
            case ExoPlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE:
                errorCode = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
                break;
            case ExoPlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS:
                errorCode = "ERROR_CODE_IO_BAD_HTTP_STATUS";
                break;
            case ExoPlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND:
                errorCode = "ERROR_CODE_IO_FILE_NOT_FOUND";
                break;
            case ExoPlaybackException.ERROR_CODE_IO_NO_PERMISSION:
                errorCode = "ERROR_CODE_IO_NO_PERMISSION";
                break;
            case ExoPlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED:
                errorCode = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
                break;
            case ExoPlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE:
                errorCode = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
                break;
            case ExoPlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED:
                errorCode = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
                break;
            case ExoPlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED:
                errorCode = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
                break;
            case ExoPlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED:
                errorCode = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
                break;
            case ExoPlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED:
                errorCode = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
                break;
            case ExoPlaybackException.ERROR_CODE_DECODER_INIT_FAILED:
                errorCode = "ERROR_CODE_DECODER_INIT_FAILED";
                break;
            case ExoPlaybackException.ERROR_CODE_DECODER_QUERY_FAILED:
                errorCode = "ERROR_CODE_DECODER_QUERY_FAILED";
                break;
            case ExoPlaybackException.ERROR_CODE_DECODING_FAILED:
                errorCode = "ERROR_CODE_DECODING_FAILED";
                break;
            case ExoPlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES:
                errorCode = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
                break;
            case ExoPlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED:
                errorCode = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
                break;
            case ExoPlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED:
                errorCode = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
                break;
            case ExoPlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED:
                errorCode = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
                break;
            case ExoPlaybackException.ERROR_CODE_DRM_UNSPECIFIED:
                errorCode = "ERROR_CODE_DRM_UNSPECIFIED";
                break;
            case ExoPlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED:
                errorCode = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
                break;
            case ExoPlaybackException.ERROR_CODE_DRM_PROVISIONING_FAILED:
                errorCode = "ERROR_CODE_DRM_PROVISIONING_FAILED";
                break;
            case ExoPlaybackException.ERROR_CODE_DRM_CONTENT_ERROR:
                errorCode = "ERROR_CODE_DRM_CONTENT_ERROR";
                break;
            case ExoPlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED:
                errorCode = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
                break;
            case ExoPlaybackException.ERROR_CODE_DRM_DISALLOWED_OPERATION:
                errorCode = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
                break;
            case ExoPlaybackException.ERROR_CODE_DRM_SYSTEM_ERROR:
                errorCode = "ERROR_CODE_DRM_SYSTEM_ERROR";
                break;
            case ExoPlaybackException.ERROR_CODE_DRM_DEVICE_REVOKED:
                errorCode = "ERROR_CODE_DRM_DEVICE_REVOKED";
                break;
            case ExoPlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED:
                errorCode = "ERROR_CODE_DRM_LICENSE_EXPIRED";
                break;
            default:
                // Unlisted codes land here. Media3 reserves 1000000 and above for app-defined
                // codes, so 1000005 becomes "custom error code", while -5, or any unlisted library
                // code below that bound, becomes "invalid error code".
                errorCode = error.errorCode >= 1000000
                        ? "custom error code" : "invalid error code";
        }
        MatrimonyPackageListingActivity context = this.activity;
        // The error name fills the argument that the ended branch leaves null, and the icon and
        // overlay end in the same state as after a normal end.
        MatrimonyPackageListingActivity.trackVideoCompleted(context, errorCode);
        ((AppCompatImageView) context.getVideoBinding().icon).setVisibility(View.VISIBLE);
        ((AppCompatImageView) context.getVideoBinding().overlay).setVisibility(View.GONE);
    }
}
