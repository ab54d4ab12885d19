/*
 * Builds kotlinx.serialization serializers for three singleton destination objects chosen by an
 * integer fixed at construction. As a Kotlin Function0, each invoke call creates a new
 * ObjectSerializer for that destination.
 */
package navigation.serializers;

import com.velneno.navigation.destination.SelectVoiceScreen;
import com.velneno.navigation.destination.StoryType;
import com.velneno.navigation.destination.VoiceSettingScreen;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ObjectSerializer;

public final class VoiceDestinationSerializerFactory implements Function0 {
    public final int index;

    public VoiceDestinationSerializerFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Only 0 and 1 are matched explicitly. Index 2 and any other value, negative or larger,
        // give VoiceSettingScreen; for example, index 1 gives StoryType and index 7 gives
        // VoiceSettingScreen.
        switch (this.index) {
            case 0:
                return new ObjectSerializer("com.velneno.navigation.destination.SelectVoiceScreen", SelectVoiceScreen.INSTANCE, new Annotation[0]);
            case 1:
                return new ObjectSerializer("com.velneno.navigation.destination.StoryType", StoryType.INSTANCE, new Annotation[0]);
            default:
                return new ObjectSerializer("com.velneno.navigation.destination.VoiceSettingScreen", VoiceSettingScreen.INSTANCE, new Annotation[0]);
        }
    }
}
