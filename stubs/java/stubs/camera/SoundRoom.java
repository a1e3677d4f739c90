// Stand-in for the air between the phone's speaker/microphone and the stand-in cameras: what a
// sound-wave player plays, every other listener in the room hears.
package stubs.camera;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SoundRoom {
    public interface Ear {
        void hear(Object source, int[] tones);
    }

    private static final List<Ear> ears = new CopyOnWriteArrayList<>();

    public static void addEar(Ear ear) {
        if (!ears.contains(ear)) ears.add(ear);
    }

    public static void removeEar(Ear ear) {
        ears.remove(ear);
    }

    public static void play(Object source, int[] tones) {
        for (Ear ear : ears) {
            if (ear != source) ear.hear(source, tones);
        }
    }
}
