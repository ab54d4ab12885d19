/*
 * Builds kotlinx.serialization serializers for 30 singleton destination objects, picking one by an
 * integer fixed at construction. The class implements Kotlin's Function0, so an instance can be
 * passed to any code that takes a no-argument function, and that code calls invoke to get the
 * serializer. The index is final, so an instance always produces a serializer for the same
 * destination, and invoke builds a new ObjectSerializer on each call instead of reusing one.
 */
package navigation.serializers;

import com.velneno.navigation.destination.AccountScreen;
import com.velneno.navigation.destination.AgeGroup;
import com.velneno.navigation.destination.AppearanceScreen;
import com.velneno.navigation.destination.ArtType;
import com.velneno.navigation.destination.AvatarCharScreen;
import com.velneno.navigation.destination.CharacterType;
import com.velneno.navigation.destination.ChatGraph;
import com.velneno.navigation.destination.ChatListScreen;
import com.velneno.navigation.destination.CommunitiesScreen;
import com.velneno.navigation.destination.CreateCharacterScreen;
import com.velneno.navigation.destination.CropImageScreen;
import com.velneno.navigation.destination.CustomCharacterGraph;
import com.velneno.navigation.destination.CustomizationCharScreen;
import com.velneno.navigation.destination.DisplayScreen;
import com.velneno.navigation.destination.EditProfileScreen;
import com.velneno.navigation.destination.ExampleDialogueScreen;
import com.velneno.navigation.destination.ExploreGraph;
import com.velneno.navigation.destination.ExploreSearchScreen;
import com.velneno.navigation.destination.FormUserPersonaScreen;
import com.velneno.navigation.destination.GenerateImageScreen;
import com.velneno.navigation.destination.HashtagScreen;
import com.velneno.navigation.destination.InformationCharScreen;
import com.velneno.navigation.destination.InputReferralCodeScreen;
import com.velneno.navigation.destination.ListNotificationScreen;
import com.velneno.navigation.destination.ListUserPersonasScreen;
import com.velneno.navigation.destination.LoginScreen;
import com.velneno.navigation.destination.NotificationSettingScreen;
import com.velneno.navigation.destination.PersonaSettingScreen;
import com.velneno.navigation.destination.ProfileUserScreen;
import com.velneno.navigation.destination.SearchConversationScreen;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ObjectSerializer;

public final class DestinationSerializerFactory implements Function0 {
    /**
     * Values 0 through 28 select the matching case in invoke. Every other value, including 29,
     * negatives and anything larger, falls to the default branch.
     */
    public final int index;

    /**
     * The index is not range-checked here. An out-of-range value is accepted and later yields the
     * SearchConversationScreen serializer.
     */
    public DestinationSerializerFactory(int index) {
        this.index = index;
    }

    /**
     * The return type is Object because Function0 is implemented without a type argument, so
     * callers must cast the result to a serializer type.
     */
    @Override
    public final Object invoke() {
        // Case numbers follow the alphabetical order of the destination names. Slotting a new
        // destination into the middle and renumbering shifts every later index and silently
        // changes what instances built with those numbers return. For example, index 5 gives
        // CharacterType and index 6 gives ChatGraph.
        switch (this.index) {
            case 0:
                // Each ObjectSerializer gets three arguments: the destination's fully qualified
                // class name as its serial name, the object's single INSTANCE as the value it
                // stands for, and an empty annotation array, so no class-level annotations are
                // recorded in its descriptor. The descriptor reports exactly this string, so
                // moving or renaming a class without updating its string leaves the old name in
                // place.
                return new ObjectSerializer("com.velneno.navigation.destination.AccountScreen", AccountScreen.INSTANCE, new Annotation[0]);
            case 1:
                return new ObjectSerializer("com.velneno.navigation.destination.AgeGroup", AgeGroup.INSTANCE, new Annotation[0]);
            case 2:
                return new ObjectSerializer("com.velneno.navigation.destination.AppearanceScreen", AppearanceScreen.INSTANCE, new Annotation[0]);
            case 3:
                return new ObjectSerializer("com.velneno.navigation.destination.ArtType", ArtType.INSTANCE, new Annotation[0]);
            case 4:
                return new ObjectSerializer("com.velneno.navigation.destination.AvatarCharScreen", AvatarCharScreen.INSTANCE, new Annotation[0]);
            case 5:
                return new ObjectSerializer("com.velneno.navigation.destination.CharacterType", CharacterType.INSTANCE, new Annotation[0]);
            case 6:
                return new ObjectSerializer("com.velneno.navigation.destination.ChatGraph", ChatGraph.INSTANCE, new Annotation[0]);
            case 7:
                return new ObjectSerializer("com.velneno.navigation.destination.ChatListScreen", ChatListScreen.INSTANCE, new Annotation[0]);
            case 8:
                return new ObjectSerializer("com.velneno.navigation.destination.CommunitiesScreen", CommunitiesScreen.INSTANCE, new Annotation[0]);
            case 9:
                return new ObjectSerializer("com.velneno.navigation.destination.CreateCharacterScreen", CreateCharacterScreen.INSTANCE, new Annotation[0]);
            case 10:
                return new ObjectSerializer("com.velneno.navigation.destination.CropImageScreen", CropImageScreen.INSTANCE, new Annotation[0]);
            case 11:
                return new ObjectSerializer("com.velneno.navigation.destination.CustomCharacterGraph", CustomCharacterGraph.INSTANCE, new Annotation[0]);
            case 12:
                return new ObjectSerializer("com.velneno.navigation.destination.CustomizationCharScreen", CustomizationCharScreen.INSTANCE, new Annotation[0]);
            case 13:
                return new ObjectSerializer("com.velneno.navigation.destination.DisplayScreen", DisplayScreen.INSTANCE, new Annotation[0]);
            case 14:
                return new ObjectSerializer("com.velneno.navigation.destination.EditProfileScreen", EditProfileScreen.INSTANCE, new Annotation[0]);
            case 15:
                return new ObjectSerializer("com.velneno.navigation.destination.ExampleDialogueScreen", ExampleDialogueScreen.INSTANCE, new Annotation[0]);
            case 16:
                // Graphs such as ChatGraph (6), CustomCharacterGraph (11) and ExploreGraph (16)
                // are handled the same way as screens. The switch makes no distinction between
                // graphs, screens and value objects like AgeGroup or ArtType.
                return new ObjectSerializer("com.velneno.navigation.destination.ExploreGraph", ExploreGraph.INSTANCE, new Annotation[0]);
            case 17:
                return new ObjectSerializer("com.velneno.navigation.destination.ExploreSearchScreen", ExploreSearchScreen.INSTANCE, new Annotation[0]);
            case 18:
                return new ObjectSerializer("com.velneno.navigation.destination.FormUserPersonaScreen", FormUserPersonaScreen.INSTANCE, new Annotation[0]);
            case 19:
                return new ObjectSerializer("com.velneno.navigation.destination.GenerateImageScreen", GenerateImageScreen.INSTANCE, new Annotation[0]);
            case 20:
                return new ObjectSerializer("com.velneno.navigation.destination.HashtagScreen", HashtagScreen.INSTANCE, new Annotation[0]);
            case 21:
                return new ObjectSerializer("com.velneno.navigation.destination.InformationCharScreen", InformationCharScreen.INSTANCE, new Annotation[0]);
            case 22:
                return new ObjectSerializer("com.velneno.navigation.destination.InputReferralCodeScreen", InputReferralCodeScreen.INSTANCE, new Annotation[0]);
            case 23:
                return new ObjectSerializer("com.velneno.navigation.destination.ListNotificationScreen", ListNotificationScreen.INSTANCE, new Annotation[0]);
            case 24:
                return new ObjectSerializer("com.velneno.navigation.destination.ListUserPersonasScreen", ListUserPersonasScreen.INSTANCE, new Annotation[0]);
            case 25:
                return new ObjectSerializer("com.velneno.navigation.destination.LoginScreen", LoginScreen.INSTANCE, new Annotation[0]);
            case 26:
                return new ObjectSerializer("com.velneno.navigation.destination.NotificationSettingScreen", NotificationSettingScreen.INSTANCE, new Annotation[0]);
            case 27:
                return new ObjectSerializer("com.velneno.navigation.destination.PersonaSettingScreen", PersonaSettingScreen.INSTANCE, new Annotation[0]);
            case 28:
                return new ObjectSerializer("com.velneno.navigation.destination.ProfileUserScreen", ProfileUserScreen.INSTANCE, new Annotation[0]);
            // The default branch doubles as case 29. Index 29 yields SearchConversationScreen, and
            // so do -1 and 100, so a mistyped index returns this destination's serializer rather
            // than throwing.
            default:
                return new ObjectSerializer("com.velneno.navigation.destination.SearchConversationScreen", SearchConversationScreen.INSTANCE, new Annotation[0]);
        }
    }
}
