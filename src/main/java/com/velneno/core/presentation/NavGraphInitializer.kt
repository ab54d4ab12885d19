/*
 * Registers the app's navigation destinations on a NavGraphBuilder: three top-level Explore and
 * community routes, then three nested graphs for chat, character creation and the account area.
 * Most screens go through small destination objects that are built with the NavHostController, and
 * sometimes the activity, and then invoked with the scope and back stack entry that composable
 * supplies. The character-creation graph shares six transition lambdas, defined inside invoke,
 * between two groups of screens. Outside state enters only through the constructor: userState goes
 * to the explore search route, and showPermissionRationale reaches two account screens through one
 * shared SetFlagAction.
 */
package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.velneno.chat.presentation.charDetail.DetailFieldMapper
import com.velneno.common.data.remote.util.Resource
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

/**
 * A function object of type (NavGraphBuilder) -> Unit, so an instance can be handed to anything
 * that takes a graph-building function, such as a NavHost builder; Kotlin accepts a plain function
 * type where NavGraphBuilder.() -> Unit is expected. The constructor values are held for the life
 * of the instance and read each time invoke runs, and the two MutableState values are passed on as
 * the state holders themselves, not snapshots of their contents.
 */
class NavGraphInitializer(
    val activity:                   MainActivity,

    val navController:              NavHostController,

    val userState:                  MutableState<Resource<*>>,

    val showPermissionRationale:    MutableState<Boolean>

):  (NavGraphBuilder) -> Unit {

    /**
     * Builds the whole graph in one pass, so each call creates its own transition lambdas and its
     * own SetFlagAction.
     */
    override fun invoke(p: NavGraphBuilder) {

        // with(p) makes composable and navigation resolve against p, so every destination below is
        // added to the builder that was passed in.
        with(p) {

            // The route object is built once, when the graph is built, and passed as the content
            // lambda itself; the chat and account destinations below instead construct their
            // object inside the lambda, so they get a new one on each composition of that
            // destination.
            composable<ExploreGraph>(content = ExploreRouteContent(navController))

            // userState is passed as the MutableState, not its current value, so the search route
            // reads whatever Resource the state holds when it composes.
            composable<ExploreSearchScreen>(content = ExploreSearchRouteContent(navController, userState))

            composable<CommunityCastScreen>(content = CommunityCastRouteContent(navController))

            // Navigating to ChatGraph opens ChatListScreen first. None of these destinations
            // passes transition arguments, so they use the defaults from the enclosing NavHost or
            // graph.
            navigation<ChatGraph>(
                startDestination = ChatListScreen
            ) {

                // The pattern used in most graphs: construct the destination with navController,
                // then call it with this, the AnimatedContentScope from composable, and it, the
                // NavBackStackEntry from which the screen can read its typed route arguments.
                composable<ChatListScreen>            { ChatGraphChatListDestination(navController)(this, it) }

                composable<SearchConversationScreen>  { ChatGraphSearchDestination(navController)(this, it) }

                composable<ChatScreen>                { ChatGraphChatDestination(navController)(this, it) }

                composable<SharedChatScreen>          { ChatGraphSharedChatDestination(navController)(this, it) }

                composable<PersonaSettingScreen>      { ChatGraphPersonaSettingDestination(navController)(this, it) }

                composable<VoiceSettingScreen>        { ChatGraphVoiceSettingDestination(navController)(this, it) }

                // Character detail, review and comment are the only chat destinations that also
                // receive the activity.
                composable<CharDetailScreen>          { ChatGraphCharDetail(navController, activity)(this, it) }

                composable<ReviewCharScreen>          { ChatGraphReviewChar(navController, activity)(this, it) }

                composable<CommentCharScreen>         { ChatGraphCommentChar(navController, activity)(this, it) }

            }

            // Transition lambdas shared by the character-creation screens
            val slideEnterHorizontally: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
                { DetailFieldMapper(23)(this) as EnterTransition }
            // Each of the six lambdas passes its transition scope to a DetailFieldMapper built
            // with a fixed number and casts the result with as. If the object returned for that
            // number is not the declared EnterTransition or ExitTransition, the cast throws
            // ClassCastException when navigation asks for the transition. They are declared after
            // the chat graph, so chat screens cannot use them.
            val slideExitHorizontally: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
                { DetailFieldMapper(24)(this) as ExitTransition }
            val animSlideEnterEndToStart: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
                { DetailFieldMapper(25)(this) as EnterTransition }
            val animSlideExitEndToStart: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
                { DetailFieldMapper(26)(this) as ExitTransition }
            val slideEnterVertically: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
                { DetailFieldMapper(27)(this) as EnterTransition }
            val slideExitHorizontallyBack: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
                { DetailFieldMapper(28)(this) as ExitTransition }

            // CreateCharacterScreen is registered fourth in this block; startDestination, not the
            // order of registration, decides which screen the graph opens on.
            navigation<CustomCharacterGraph>(
                startDestination = CreateCharacterScreen
            ) {

                // The four create and edit screens share one set: slideEnterHorizontally on enter,
                // slideExitHorizontally on both exit and pop exit, and slideEnterVertically on pop
                // enter. Changing one lambda above changes all four screens at once.
                composable<EditCharacterScreen>(
                    enterTransition  = slideEnterHorizontally,
                    exitTransition   = slideExitHorizontally,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontally
                )
                {
                    CustomCharacterGraphEdit(navController)(this, it)
                }

                composable<CreateSimulinkCharacterScreen>(
                    enterTransition     = slideEnterHorizontally,
                    exitTransition      = slideExitHorizontally,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontally
                )
                {
                    SimulinkCreateRoute(navController)(this, it)
                }

                composable<EditSimulinkCharacterScreen>(
                    enterTransition     = slideEnterHorizontally,
                    exitTransition      = slideExitHorizontally,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontally
                )
                {
                    SimulinkEditRoute(navController)(this, it)
                }

                composable<CreateCharacterScreen>(
                    enterTransition  = slideEnterHorizontally,
                    exitTransition   = slideExitHorizontally,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontally
                )
                {
                    CreateCharacterRoute(navController)(this, it)
                }

                // From here to the end of the graph, eight screens share a second set: the
                // EndToStart pair on enter and exit, slideEnterVertically on pop enter as in the
                // set above, and slideExitHorizontallyBack on pop exit.
                composable<HashtagScreen>(
                    enterTransition  = animSlideEnterEndToStart,
                    exitTransition   = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    HashtagRoute(navController)(this, it)
                }

                composable<CustomizationCharScreen>(
                    enterTransition  = animSlideEnterEndToStart,
                    exitTransition   = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    CustomizationCharacterRoute(navController)(this, it)
                }

                composable<ExampleDialogueScreen>(
                    enterTransition  = animSlideEnterEndToStart,
                    exitTransition   = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    ExampleDialogueRoute(navController)(this, it)
                }

                composable<SelectVoiceScreen>(
                    enterTransition     = animSlideEnterEndToStart,
                    exitTransition      = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    SelectVoiceRoute(navController)(this, it)
                }

                composable<AvatarCharScreen>(
                    enterTransition     = animSlideEnterEndToStart,
                    exitTransition      = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    AvatarCharRoute(navController)(this, it)
                }

                composable<GenerateImageScreen>(
                    enterTransition     = animSlideEnterEndToStart,
                    exitTransition      = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    GenerateImageRoute(navController)(this, it)
                }

                composable<CropImageScreen>(
                    enterTransition     = animSlideEnterEndToStart,
                    exitTransition      = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    CropImageRoute(navController)(this, it)
                }

                composable<InformationCharScreen>(
                    enterTransition     = animSlideEnterEndToStart,
                    exitTransition      = animSlideExitEndToStart,
                    popEnterTransition  = slideEnterVertically,
                    popExitTransition   = slideExitHorizontallyBack
                )
                {
                    InformationRoute(navController)(this, it)
                }

            }

            // Built once per invoke, outside the account graph's lambdas, so the profile and
            // notification-setting destinations get the same instance and act on the same
            // showPermissionRationale state.
            val setFlagAction = SetFlagAction(showPermissionRationale, 3)

            // Navigating to AccountGraph opens ProfileUserScreen first. Unlike the other graphs,
            // several destinations here are called directly as composables with their own argument
            // order instead of the construct-then-invoke pattern.
            navigation<AccountGraph>(
                startDestination = ProfileUserScreen
            ) {

                // The only destination given the back stack entry, the controller, the activity
                // and the shared setFlagAction together.
                composable<ProfileUserScreen> { ProfileUserDestination(it, navController, activity, setFlagAction) }

                // Takes the entry first and then the controller, as GetFreeMessageDestination does
                // below.
                composable<ProfileOtherScreen> { ProfileOtherDestination(it, navController) }

                // ListNotification, NotificationSetting, Display, Appearance and Communities get
                // no back stack entry, so they cannot read route arguments from it here.
                composable<ListNotificationScreen> { ListNotificationDestination(navController, activity) }

                composable<NotificationSettingScreen> { NotificationSettingDestination(navController, activity, setFlagAction) }

                // ListFollows, both persona screens, AccountScreen and EditProfile go back to the
                // construct-then-invoke pattern used in the chat graph.
                composable<ListFollowsScreen> { AccountGraphListFollowsDestination(navController)(this, it) }

                composable<ListUserPersonasScreen> { AccountGraphUserPersonaDestination(navController)(this, it) }

                composable<FormUserPersonaScreen> { AccountGraphFormUserPersonaDestination(navController)(this, it) }

                // AccountScreen is served by AccountGraphInAppSettingDestination, the only
                // construct-then-invoke destination in this graph that also receives the activity.
                composable<AccountScreen> {  AccountGraphInAppSettingDestination(navController, activity)(this, it) }

                composable<EditProfileScreen> { AccountGraphEditProfileDestination(navController)(this, it) }

                // Display and Appearance receive only the controller.
                composable<DisplayScreen> { DisplayDestination(navController) }

                composable<AppearanceScreen> { AppearanceDestination(navController) }

                composable<GetFreeMessageScreen> { GetFreeMessageDestination(it, navController) }

                // CommunitiesScreen lives inside the account graph, while CommunityCastScreen is
                // registered at the top level above.
                composable<CommunitiesScreen> { CommunitiesDestination(navController) }

            }

        }

    }

}
