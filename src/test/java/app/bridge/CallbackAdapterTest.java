/*
 * Checks that CallbackAdapter, built from a target object and an int, forwards each callback
 * method it implements to the wrapped target. Each case builds a fresh adapter, fires one
 * callback, then asserts on the target's fields, a recording lambda or the returned value.
 * Robolectric supplies the application context, so real Android views can be created for the input
 * and view checks.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;

import com.sigmob.sdk.base.a_2;
import com.sigmob.sdk.newInterstitial.f;
import com.sigmob.sdk.newInterstitial.i;
import com.windmill.gdt.GDTInterstitialAdapter;

import cues.CueConsumer;

import io.flutter.embedding.android.KeyboardManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {

    @Test
    public void mediaCallbacksReachTheirTargets() {
        FragmentedMp4Extractor mp4 = new FragmentedMp4Extractor();
        byte[] sample = {1, 2, 3};
        // consume(timeUs, buffer) hands both values to the extractor; assertSame below shows the
        // buffer's backing array reaches it without a copy.
        new CallbackAdapter(mp4, 0).consume(42L, new ParsableByteArray(sample));
        assertEquals(42L, mp4.sampleTimeUs);
        assertSame(sample, mp4.sampleData);

        CuesWithTiming cues = new CuesWithTiming();
        SubtitleExtractor subtitles = new SubtitleExtractor();
        // A single accept call yields a one-element list on the extractor, so cues are appended
        // and not merged.
        new CallbackAdapter(subtitles, 8).accept(cues);
        assertEquals(List.of(cues), subtitles.cues);
        List<CuesWithTiming> consumed = new ArrayList<>();
        // The cast makes the method reference a CueConsumer, so the adapter forwards to any
        // consumer, not only SubtitleExtractor.
        new CallbackAdapter((CueConsumer) consumed::add, 3).accept(cues);
        assertEquals(List.of(cues), consumed);

        TrackGroup group = new TrackGroup(2);
        // create yields one TrackInfo per entry of the support array: two entries give two infos,
        // each carrying the renderer index 1 and the same group.
        List<DefaultTrackSelector.TrackInfo> infos = new CallbackAdapter(
                new DefaultTrackSelector.Parameters(), 0).create(1, group, new int[] {4, 3});
        assertEquals(2, infos.size());
        // The second info has trackIndex 1 and support 3, so the index is the position in the
        // array and support is the value at that position.
        DefaultTrackSelector.TrackInfo second = infos.get(1);
        assertEquals(1, second.rendererIndex);
        assertSame(group, second.trackGroup);
        assertEquals(1, second.trackIndex);
        assertEquals(3, second.support);

        // The factory owns a Random seeded with 7, so the chosen track can be predicted.
        ExoTrackSelection selection = new CallbackAdapter(new RandomTrackSelection.Factory(new Random(7)), 0)
                .createAdaptiveTrackSelection(new ExoTrackSelection.Definition(group, 5, 9));
        assertSame(group, selection.group);
        // Replaying the same seed gives the expected pick: nextInt(2) over the two tracks {5, 9}
        // indexes the track the adapter must select.
        assertEquals(new int[] {5, 9}[new Random(7).nextInt(2)], selection.track);

        // FLAC metadata with sample rate 44100 and 100000 total samples turns microseconds into a
        // sample index.
        CallbackAdapter seeker = new CallbackAdapter(new FlacStreamMetadata(44100, 100_000), 0);
        // 500000 us is 0.5 s, and 0.5 × 44100 = 22050 samples.
        assertEquals(22050, seeker.timeUsToTargetTime(500_000));
        // 10 s would be 441000 samples, which is clamped to the last valid index, 100000 − 1 =
        // 99999.
        assertEquals(99_999, seeker.timeUsToTargetTime(10_000_000));
        // Negative times are clamped up to sample 0.
        assertEquals(0, seeker.timeUsToTargetTime(-1_000_000));

        SimpleBasePlayer player = new SimpleBasePlayer();
        FlagSet flags = new FlagSet();
        Object[] told = new Object[2];
        // invoke passes the wrapped player and the given flag set to the listener's two-argument
        // callback, checked by identity below.
        new CallbackAdapter(player, 0).invoke((Player.Listener) (p, e) -> {
            told[0] = p;
            told[1] = e;
        }, flags);
        assertSame(player, told[0]);
        assertSame(flags, told[1]);
    }

    @Test
    public void adCallbacksReachTheirTargets() {
        i interstitial = new i();
        a_2 ad = new a_2();
        // The boolean and the ad object both reach the target, seen through its clickedAd and
        // clickFlag fields.
        new CallbackAdapter(interstitial, 0).onAdClick(true, ad);
        assertSame(ad, interstitial.clickedAd);
        assertTrue(interstitial.clickFlag);

        Object extra = new Object();
        // With a String target the adapter uses that string as the key under which the extra lands
        // in the static map f.extras.
        new CallbackAdapter("extra_key", 0).onAddExtra(extra);
        assertSame(extra, f.extras.get("extra_key"));

        GDTInterstitialAdapter gdt = new GDTInterstitialAdapter();
        // Only the URL argument is used here; the null and int arguments do not stop it from being
        // stored in infoUrl.
        new CallbackAdapter(gdt, 0).onDownloadConfirm(null, 1, "https://a.test/app", null);
        assertEquals("https://a.test/app", gdt.infoUrl);
    }

    @Test
    public void inputViewAndKeyboardCallbacks() {
        Context context = RuntimeEnvironment.getApplication();
        EditText editor = new EditText(context);
        View plain = new View(context);
        InputContentInfoCompat content = new InputContentInfoCompat();
        CallbackAdapter commit = new CallbackAdapter(editor, 0);
        // An enabled EditText accepts the committed content and true is returned.
        assertTrue(commit.onCommitContent(content, 0, null));
        // A plain View that is not an editor gets false.
        assertFalse(new CallbackAdapter(plain, 0).onCommitContent(content, 0, null));
        editor.setEnabled(false);
        // Disabling the same editor turns the result to false.
        assertFalse(commit.onCommitContent(content, 0, null));

        boolean[] handled = {false};
        // The boolean given to onFrameworkResponse reaches the handled callback unchanged.
        new CallbackAdapter((KeyboardManager.Responder.OnKeyEventHandledCallback) h -> handled[0] = h, 0)
                .onFrameworkResponse(true);
        assertTrue(handled[0]);

        // With a Class array as target, run(view) answers whether the view is an instance of any
        // listed class.
        CallbackAdapter visitor = new CallbackAdapter(new Class[] {TextView.class, ImageView.class}, 0);
        // EditText extends TextView, so it matches; a bare View matches neither class.
        assertTrue(visitor.run(editor));
        assertFalse(visitor.run(plain));
    }
}
