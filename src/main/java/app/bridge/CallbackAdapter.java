/*
 * Routes callbacks from several unrelated libraries to one stored target object, so that a single
 * small class can stand in for many single-method listener interfaces. Each interface method casts
 * the shared target field to the type it needs and forwards its arguments, often to a static
 * method on that type. Only the Consumer path reads kind. If a caller supplies a target of the
 * wrong type for the interface it uses, the call throws ClassCastException.
 */
package app.bridge;

import cues.CueConsumer;

import events.EventSink;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.sigmob.sdk.base.common.ac;
import com.sigmob.sdk.base.common.ae;
import com.windmill.gdt.GDTInterstitialAdapter;

import io.flutter.embedding.android.KeyboardManager;
import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.util.ViewUtils;

import java.util.List;

/**
 * Implements every interface at once, so each instance answers only the interface whose target
 * type it was built with.
 */
public final class CallbackAdapter implements
        ae.a_2,
        DownloadConfirmListener,
        ac,
        Consumer,
        TrackSelectionUtil.AdaptiveTrackSelectionFactory,
        BinarySearchSeeker.SeekTimestampConverter,
        ReorderingBufferQueue.OutputConsumer,
        DefaultTrackSelector.TrackInfo.Factory,
        ViewUtils.ViewVisitor,
        InputConnectionCompat.OnCommitContentListener,
        KeyEventChannel.EventResponseHandler,
        EventSink,
        ListenerSet.IterationFinishedEvent {

    /**
     * Receiver for every forwarded call; its runtime type must match the interface through which
     * the instance is used.
     */
    public final Object target;
    /**
     * Selects the branch in accept; all other methods ignore it.
     */
    public final int kind;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Hands each reordered sample's timestamp and payload to a static helper on the extractor held
     * as target.
     */
    @Override
    public void consume(long presentationTimeUs, ParsableByteArray data) {
        FragmentedMp4Extractor.c((FragmentedMp4Extractor) target, presentationTimeUs, data);
    }

    @Override
    public final void accept(Object o) {
        // A kind of 8 sends cues to a static helper on the subtitle extractor target; any other
        // value treats target as a CueConsumer.
        switch (kind) {
            case 8:
                SubtitleExtractor.a((SubtitleExtractor) target, (CuesWithTiming) o);
                break;
            default:
                ((CueConsumer) target).accept((CuesWithTiming) o);
        }
    }

    /**
     * Builds per-renderer track info from the parameters object held as target, passing the
     * renderer index, group and support flags through unchanged.
     */
    @Override
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) target, rendererIndex, trackGroup, formatSupport);
    }

    /**
     * Delegates adaptive selection creation to the random-selection factory held as target.
     */
    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) target, definition);
    }

    @Override
    public void onAdClick(boolean b, com.sigmob.sdk.base.a_2 ad) {
        com.sigmob.sdk.newInterstitial.i.v((com.sigmob.sdk.newInterstitial.i) target, b, ad);
    }

    /**
     * Here target is a String, passed as the second argument after the received object.
     */
    @Override
    public void onAddExtra(Object o) {
        com.sigmob.sdk.newInterstitial.f.d(o, (String) target);
    }

    /**
     * Returns whatever the static helper reports for the committed content, using the View held as
     * target.
     */
    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        return InputConnectionCompat.a((View) target, inputContentInfoCompat, flags, bundle);
    }

    @Override
    public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack downloadConfirmCallBack) {
        GDTInterstitialAdapter.g((GDTInterstitialAdapter) target, activity, scenes, infoUrl, downloadConfirmCallBack);
    }

    /**
     * Passes the framework's handled flag straight to the stored key-event callback.
     */
    @Override
    public void onFrameworkResponse(boolean b) {
        ((KeyboardManager.Responder.OnKeyEventHandledCallback) target).onKeyEventHandled(b);
    }

    /**
     * Visits a view with the stored array of classes, returning the helper's verdict for that
     * view.
     */
    @Override
    public boolean run(View view) {
        return ViewUtils.b((Class[]) target, view);
    }

    /**
     * Converts a seek time in microseconds into a sample number from the stored stream metadata,
     * so binary-search seeking works in sample units.
     */
    @Override
    public long timeUsToTargetTime(long timeUs) {
        return ((FlacStreamMetadata) target).getSampleNumber(timeUs);
    }

    /**
     * Runs once per listener after an iteration, forwarding that listener and the event flags to
     * the player held as target.
     */
    @Override
    public void invoke(Object o, FlagSet flagSet) {
        SimpleBasePlayer.s((SimpleBasePlayer) target, (Player.Listener) o, flagSet);
    }
}
