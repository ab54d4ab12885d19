package com.velneno.core.presentation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.velneno.chat.presentation.charDetail.DetailFieldMapper
import com.velneno.navigation.destination.AccountGraph
import com.velneno.navigation.destination.AccountScreen
import com.velneno.navigation.destination.AppearanceScreen
import com.velneno.navigation.destination.AvatarCharScreen
import com.velneno.navigation.destination.CharDetailScreen
import com.velneno.navigation.destination.ChatGraph
import com.velneno.navigation.destination.ChatListScreen
import com.velneno.navigation.destination.ChatScreen
import com.velneno.navigation.destination.CommentCharScreen
import com.velneno.navigation.destination.CommunitiesScreen
import com.velneno.navigation.destination.CommunityCastScreen
import com.velneno.navigation.destination.CreateCharacterScreen
import com.velneno.navigation.destination.CreateSimulinkCharacterScreen
import com.velneno.navigation.destination.CropImageScreen
import com.velneno.navigation.destination.CustomCharacterGraph
import com.velneno.navigation.destination.CustomizationCharScreen
import com.velneno.navigation.destination.DisplayScreen
import com.velneno.navigation.destination.EditCharacterScreen
import com.velneno.navigation.destination.EditProfileScreen
import com.velneno.navigation.destination.EditSimulinkCharacterScreen
import com.velneno.navigation.destination.ExampleDialogueScreen
import com.velneno.navigation.destination.ExploreGraph
import com.velneno.navigation.destination.ExploreSearchScreen
import com.velneno.navigation.destination.FormUserPersonaScreen
import com.velneno.navigation.destination.GenerateImageScreen
import com.velneno.navigation.destination.GetFreeMessageScreen
import com.velneno.navigation.destination.HashtagScreen
import com.velneno.navigation.destination.InformationCharScreen
import com.velneno.navigation.destination.ListFollowsScreen
import com.velneno.navigation.destination.ListNotificationScreen
import com.velneno.navigation.destination.ListUserPersonasScreen
import com.velneno.navigation.destination.NotificationSettingScreen
import com.velneno.navigation.destination.PersonaSettingScreen
import com.velneno.navigation.destination.ProfileOtherScreen
import com.velneno.navigation.destination.ProfileUserScreen
import com.velneno.navigation.destination.ReviewCharScreen
import com.velneno.navigation.destination.SearchConversationScreen
import com.velneno.navigation.destination.SelectVoiceScreen
import com.velneno.navigation.destination.SharedChatScreen
import com.velneno.navigation.destination.VoiceSettingScreen

class NavGraphInitializer(
    val activity:                   MainActivity,

    val navController:              NavHostController,

    val userState:                  MutableState<User?>,

    val showPermissionRationale:    MutableState<Boolean>

):  (NavGraphBuilder) -> Unit {

    /**
     * Registers every destination on the builder that NavHost passes in. Because the class is
     * itself a (NavGraphBuilder) -> Unit, an instance can be handed to NavHost as its builder
     * lambda. The route types used here must not be registered a second time elsewhere in the same
     * graph.
     */
    override fun invoke(p: NavGraphBuilder) {

        // Lets composable and navigation resolve as extensions on the given builder without a
        // receiver prefix.
        with(p) {

            // This is registered as a single destination, not a nested graph, so it has no start
            // destination and holds no child screens.
            composable<ExploreGraph>                  { exploreGraphContent(navController) }

            // userState reaches only this destination. No other screen registered here gets the
            // user state from this class.
            composable<ExploreSearchScreen>           { exploreSearchContent(navController, userState) }

            composable<CommunityCastScreen>           { communityCastContent(navController) }

            // The start destination must be one of the types registered inside this block. Here
            // that is the first entry, ChatListScreen.
            navigation<ChatGraph>(
                startDestination = ChatListScreen
            ) {

                composable<ChatListScreen>            { chatListContent(navController) }

                composable<SearchConversationScreen>  { searchConversationContent(navController) }

                composable<ChatScreen>                { chatContent(navController) }

                composable<SharedChatScreen>          { sharedChatContent(navController) }

                composable<PersonaSettingScreen>      { personaSettingContent(navController) }

                composable<VoiceSettingScreen>        { voiceSettingContent(navController) }

                // Only the character detail, review and comment screens in this graph receive the
                // activity. The other chat screens get just the controller.
                composable<CharDetailScreen>          { charDetailContent(navController, activity) }

                composable<ReviewCharScreen>          { reviewCharContent(navController, activity) }

                composable<CommentCharScreen>         { commentCharContent(navController, activity) }

            }

            // Transition lambdas shared by the character-creation screens
            val slideEnterHorizontally      = DetailFieldMapper(23)
            // These are built once per invoke and the same instances are shared by every screen
            // below. Changing one changes the transition of all screens that reference it.
            val slideExitHorizontally       = DetailFieldMapper(24)
            val animSlideEnterEndToStart    = DetailFieldMapper(25)
            val animSlideExitEndToStart     = DetailFieldMapper(26)
            val slideEnterVertically        = DetailFieldMapper(27)
            // Used only as the pop-exit of the second group of screens. The first group reuses its
            // forward exit transition for pop-exit.
            val slideExitHorizontallyBack   = DetailFieldMapper(28)

            // CreateCharacterScreen is the start destination even though it is registered fourth.
            // The graph is assembled after this block runs, so registration order does not decide
            // the start.
            navigation<CustomCharacterGraph>(
                startDestination = CreateCharacterScreen
            ) {

                // The four edit and create screens share one pattern: a forward slide in and out,
                // a vertical slide when returned to, and their forward exit reused on pop.
                composable<EditCharacterScreen>(
                    enterTransition  = slideEnterHorizontally,
                    exitTransition   = slideExitHorizontally,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontally
                )
                {
                    editCharacterContent(navController)
                }

                composable<CreateSimulinkCharacterScreen>(
                    enterTransition     = slideEnterHorizontally,
                    exitTransition      = slideExitHorizontally,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontally
                )
                {
                    createSimulinkCharacterContent(navController)
                }

                composable<EditSimulinkCharacterScreen>(
                    enterTransition     = slideEnterHorizontally,
                    exitTransition      = slideExitHorizontally,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontally
                )
                {
                    editSimulinkCharacterContent(navController)
                }

                composable<CreateCharacterScreen>(
                    enterTransition  = slideEnterHorizontally,
                    exitTransition   = slideExitHorizontally,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontally
                )
                {
                    createCharacterContent(navController)
                }

                // From here down, each screen uses the end-to-start pair going forward and
                // slideExitHorizontallyBack when popped. Every screen in this graph shares
                // slideEnterVertically for pop-enter.
                composable<HashtagScreen>(
                    enterTransition  = animSlideEnterEndToStart,
                    exitTransition   = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    hashtagContent(navController)
                }

                composable<CustomizationCharScreen>(
                    enterTransition  = animSlideEnterEndToStart,
                    exitTransition   = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    customizationCharContent(navController)
                }

                composable<ExampleDialogueScreen>(
                    enterTransition  = animSlideEnterEndToStart,
                    exitTransition   = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    exampleDialogueContent(navController)
                }

                composable<SelectVoiceScreen>(
                    enterTransition     = animSlideEnterEndToStart,
                    exitTransition      = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    selectVoiceContent(navController)
                }

                composable<AvatarCharScreen>(
                    enterTransition     = animSlideEnterEndToStart,
                    exitTransition      = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    avatarCharContent(navController)
                }

                composable<GenerateImageScreen>(
                    enterTransition     = animSlideEnterEndToStart,
                    exitTransition      = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    generateImageContent(navController)
                }

                composable<CropImageScreen>(
                    enterTransition     = animSlideEnterEndToStart,
                    exitTransition      = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    cropImageContent(navController)
                }

                composable<InformationCharScreen>(
                    enterTransition     = animSlideEnterEndToStart,
                    exitTransition      = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    informationCharContent(navController)
                }

            }

            // One instance is shared by ProfileUserScreen and NotificationSettingScreen. Both
            // therefore write the same showPermissionRationale state, and they are the only
            // destinations here that receive it.
            val setFlagAction = SetFlagAction(showPermissionRationale, 3)

            navigation<AccountGraph>(
                startDestination = ProfileUserScreen
            ) {

                // ProfileUserScreen must stay registered inside this block because it is the
                // graph's start destination.
                composable<ProfileUserScreen> { profileUserContent(navController, activity, setFlagAction) }

                composable<ProfileOtherScreen> { profileOtherContent(navController) }

                composable<ListNotificationScreen> { listNotificationContent(navController, activity) }

                composable<NotificationSettingScreen> { notificationSettingContent(navController, activity, setFlagAction) }

                composable<ListFollowsScreen> { listFollowsContent(navController) }

                composable<ListUserPersonasScreen> { listUserPersonasContent(navController) }

                composable<FormUserPersonaScreen> { formUserPersonaContent(navController) }

                // Of the account screens, only the profile, notification list, notification
                // settings and account destinations receive the activity.
                composable<AccountScreen> {  accountContent(navController, activity) }

                composable<EditProfileScreen> { editProfileContent(navController) }

                composable<DisplayScreen> { displayContent(navController) }

                composable<AppearanceScreen> { appearanceContent(navController) }

                composable<GetFreeMessageScreen> { getFreeMessageContent(navController) }

                composable<CommunitiesScreen> { communitiesContent(navController) }

            }

        }

    }

}
