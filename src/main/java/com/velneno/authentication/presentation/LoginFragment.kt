/*
 * Builds the Compose login screen and runs Google sign-in through the Credential Manager.
 * LoginScreen stacks a header, a subtitle, a CharacterIntroduce card, a sign-in button and
 * TermsAndPolicyText. The button calls googleSignIn, which fetches a credential and passes it to
 * handleSignIn to pull out the Google ID token. That token and the device's Android ID go to
 * AuthViewModel.loginWithGoogle. The screen collects loginStateFlow and either routes the user to
 * one of four destinations or shows a toast. One isLoading state controls the progress bar: a tap
 * sets it, and cancel, errors and the referral branch clear it.
 */
package com.velneno.authentication.presentation

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.velneno.character.presentation.createChar.GradientCacheDrawer
import com.solratia.common_compose.presentation.FillRow
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.ClickableAnnotatedText
import com.solratia.common_compose.presentation.component.NeutralTonalButton
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.account.presentation.freeMessage.FreeMessageActionHandler
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.datadog.android.Datadog
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Draws a rounded card that fills the bounds its modifier gives it. The character image sits
 * behind, a tag sits at the top start, the app version at the top end, and the name and message
 * box is aligned to the bottom center. The caller decides the size; LoginScreen passes a weight,
 * so the card takes the column's leftover height.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CharacterIntroduce(
    modifier: Modifier,
    imageUrl: String,
    characterName: String,
    characterMessage: String,
) {
    val context = LocalContext.current
    // Remembered, so the package lookup runs once while this composable stays in composition.
    // versionName is nullable, which is why it is turned into text with toString further down.
    val appVersion = remember {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    MaxWidthBox(
        modifier = modifier.clip(RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_login_characterIntroduce))),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // matchParentSize keeps the image from affecting the box's own size. With centerCrop in
        // the Glide request and ContentScale.None, Glide crops the bitmap to the target and
        // Compose draws it without scaling. Loading and failure share one placeholder drawable.
        GlideImage(
            model = imageUrl,
            contentDescription = "",
            modifier = Modifier
                .matchParentSize()
                .drawWithCache(
                    GradientCacheDrawer(
                        context,
                        1
                    )
                ),
            contentScale = ContentScale.None,
            loading = placeholder(2131231155),
            failure = placeholder(2131231155),
            transition = MyCrossFade,
            requestBuilderTransform = { it.centerCrop() }
        )

        // Modifier order sets the spacing. The first padding works as a margin from the card
        // corner, the background is drawn inside it, and the second padding spaces the text inside
        // the chip.
        TextWithLineHeight(
            text = stringResource(R.string.login_introduceCharacterTag),
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(dimensionResource(R.dimen.marginAll_login_characterIntroduce_tag))
                .background(
                    colorResource(R.color.bgColor_login_introduceCharacterTag),
                    RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_login_characterIntroduce_tag))
                )
                .padding(
                    vertical = dimensionResource(R.dimen.paddingVertical_login_characterIntroduce_tag),
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_login_characterIntroduce_tag),
                ),
            color = colorResource(R.color.textColor_login_introduceCharacterTag),
            textSize = getTextSizeResource(R.dimen.textSize_login_introduceCharacterTag)
        )

        TextWithLineHeight(
            text = appVersion.toString(),
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.marginTop_login_appVersion),
                    end = dimensionResource(R.dimen.marginEnd_login_appVersion),
                )
                .align(Alignment.TopEnd),
            color = colorResource(R.color.textColor_login_appVersion),
            textSize = getTextSizeResource(R.dimen.textSize_login_appVersion)
        )

        // Uses the same margin, then background, then inner padding pattern as the tag. The
        // bottom-margin dimension is applied to both the top and the bottom.
        MaxWidthColumn(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.marginHorizontal_login_characterIntroduce_nameAndMessageBox),
                    vertical = dimensionResource(R.dimen.marginBottom_login_characterIntroduce_nameAndMessageBox)
                )
                .background(
                    colorResource(R.color.bgColor_login_introduceBox),
                    RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_login_characterIntroduce_nameAndMessageBox))
                )
                .padding(dimensionResource(R.dimen.paddingAll_login_characterIntroduce_nameAndMessageBox)),
        ) {
            TextWithFontWeight(
                text = characterName,
                color = colorResource(R.color.textColor_login_introduceCharacterName),
                textSize = getTextSizeResource(R.dimen.textSize_login_introduceCharacterName),
            )

            // Equal spacers on both sides of the divider keep it centered between the name and the
            // message.
            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.marginVertical_login_characterIntroduce_divider))
            )

            Divider(color = colorResource(R.color.dividerColor_login_introduceBox))

            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.marginVertical_login_characterIntroduce_divider))
            )

            TextWithLineHeight(
                text = characterMessage,
                color = colorResource(R.color.textColor_login_introduceCharacterMessage),
                textSize = getTextSizeResource(R.dimen.textSize_login_introduceCharacterMessage),
            )
        }
    }
}

/**
 * Hosts the login UI. The four callbacks are its only exits, and the collector below picks one of
 * them for each successful login.
 */
@Composable
fun LoginScreen(
    presentPostLoggedInPromotionActivity: () -> Unit,
    navigateToMainActivity: () -> Unit,
    presentOnboardingActivity: (UserDomainEntity) -> Unit,
    navigateToInputReferralCodeScreen: () -> Unit
) {
    // The cast throws if the screen is hosted by anything other than an AppCompatActivity.
    val activity = LocalContext.current as AppCompatActivity
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val configuration = LocalConfiguration.current
    val localDensity = LocalDensity.current
    // The view model is scoped to the activity, so it lives as long as the activity rather than as
    // long as this composable.
    val authViewModel = hiltViewModel<AuthViewModel>(
        viewModelStoreOwner = activity,
    )
    // Built once per composition. Preferring immediately available credentials makes getCredential
    // fail at once with a no-credential error when none is available. googleSignIn handles that
    // error by opening the add-account screen.
    val credentialRequest = remember {
        val googleIdOption = GetSignInWithGoogleOption.Builder(
            serverClientId = activity.getString(R.string.default_web_client_id)
        ).build()
        GetCredentialRequest.Builder()
            .setPreferImmediatelyAvailableCredentials(true)
            .setPreferIdentityDocUi(true)
            .addCredentialOption(googleIdOption)
            .build()
    }
    val isLoading = remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so it runs once each time LoginScreen enters composition. It logs a single
    // screen view, then starts the collector.
    LaunchedEffect(Unit) {
        AnalyticsLogger.logEvent(
            AnalyticsEvent("screen_view", mapOf("screen_name" to "Login")),
            false
        )

        // Collection runs in the effect's scope on the main thread, and flowWithLifecycle
        // pauses it while the lifecycle is below STARTED and restarts it when the lifecycle
        // returns.
        launch(Dispatchers.Main.immediate) {
            authViewModel.loginStateFlow.flowWithLifecycle(
                lifecycleOwner.lifecycle
            ).collect { loginStateFlow ->
                if (loginStateFlow.isSuccess()) {
                    // A success state is expected to carry data; the !! throws inside the
                    // collector if it does not.
                    val userDomainEntity = loginStateFlow.data!!.user
                    val loginUserName = userDomainEntity.id

                    // The user is only tagged in Datadog when the id is non-empty.
                    if (loginUserName.isNotEmpty()) {
                        Datadog.setUserInfo(loginUserName)
                    }

                    // Premium users skip both the referral prompt and the onboarding check.
                    if (userDomainEntity.isPremium) {
                        navigateToMainActivity()
                    } else if (
                        // The referral code screen is shown once, only to users without a referral code
                        !authViewModel.keyValueStore.decodeBool("SHOWED_INVITE_CODE") &&
                        userDomainEntity.referralId.isBlank()
                    ) {
                        // Only this branch clears the spinner before navigating. The other
                        // branches leave it showing as the user moves on.
                        isLoading.value = false
                        navigateToInputReferralCodeScreen()
                    } else if (!userDomainEntity.isOnboarded) {
                        presentOnboardingActivity(userDomainEntity)
                    } else {
                        presentPostLoggedInPromotionActivity()
                    }
                } else if (loginStateFlow.isError()) {
                    // Clears the spinner so the button can be tapped again after a failed backend
                    // login.
                    isLoading.value = false
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.login_sso_error_google),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    MaxSizeColumn(
        modifier = Modifier
            .background(
                colorResource(R.color.bgColor_login_parentView),
                RectangleShape
            )
            .safeDrawingPadding()
            .padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_login_parentView),
                vertical = dimensionResource(R.dimen.paddingVertical_login_parentView),
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FillRow(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            lambda_login_premiumIcon()
        }

        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.marginTop_login_subtitle))
        )

        TextWithLineHeight(
            text = stringResource(R.string.login_subtitle),
            color = colorResource(R.color.textColor_login_subtitle),
            textSize = getTextSizeResource(R.dimen.textSize_login_subtitle)
        )

        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.marginVertical_login_characterIntroduce))
        )

        // The image is requested at the screen width and half the screen height, in pixels
        val screenWidth = localDensity.run {
            configuration.screenWidthDp.dp.toPx()
        }.toInt()
        // The height stays a Float and is truncated only in the URL. At density 2.625, a 411 dp
        // wide and 891 dp tall screen gives w = 1078 (from 1078.875) and h = 1169 (from
        // 1169.4375).
        val screenHeight = localDensity.run {
            configuration.screenHeightDp.dp.toPx()
        } * 0.5f

        // weight(1f) gives the card whatever height the fixed elements leave. The URL becomes the
        // base image URL followed by, for example, ?w=1078&h=1169.
        CharacterIntroduce(
            modifier = Modifier.weight(1.0f),
            imageUrl = "${authViewModel.introduceCharacterImageUrl}?w=${screenWidth}&h=${screenHeight.toInt()}",
            characterName = authViewModel.introduceCharacterName,
            characterMessage = authViewModel.introduceCharacterMessage,
        )

        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.marginVertical_login_characterIntroduce))
        )

        // isLoading is set before the coroutine starts, so the spinner appears at once. The
        // coroutine uses the composition's scope and is cancelled if LoginScreen leaves
        // composition.
        NeutralTonalButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                isLoading.value = true
                coroutineScope.launch {
                    // onSuccess leaves isLoading set. The spinner stays until loginStateFlow emits
                    // a success or error.
                    googleSignIn(
                        request = credentialRequest,
                        context = activity,
                        onSuccess = { googleIdToken ->
                            // "android_id" is the Settings.Secure key for the device's Android ID;
                            // a null lookup is passed on as is.
                            val deviceId = Settings.Secure.getString(activity.contentResolver, "android_id")
                            authViewModel.loginWithGoogle(deviceId, googleIdToken)
                        },
                        onError = { error ->
                            isLoading.value = false
                            authViewModel.logError(error)
                        },
                        onCancel = { isLoading.value = false },
                    )

                    // googleSignIn handles every outcome except coroutine cancellation itself, so
                    // this line is reached after success, error and user cancel alike. The event
                    // therefore records an attempt, not a success.
                    AnalyticsLogger.logEvent(
                        AnalyticsEvent("login", mapOf("provider" to "google")),
                        true
                    )
                }
            },
            content = lambda_row
        )

        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.marginTop_login_termsAndPolicyString))
        )

        TermsAndPolicyText()
    }

    // The progress bar is emitted after the column, only while isLoading is true.
    if (isLoading.value) {
        ProgressBar()
    }
}

/**
 * Builds the localized sentence with the terms and privacy texts inserted. Each inserted text is
 * then located in the result, colored and bolded, and tagged with its own annotation. Click
 * offsets go to FreeMessageActionHandler together with the annotated string and both link texts.
 */
@Composable
fun TermsAndPolicyText() {
    val context = LocalContext.current
    val tosText = stringResource(R.string.all_terms_of_service)
    val ppText = stringResource(R.string.all_privacy_policy)
    val normalPartColor = colorResource(R.color.textColor_login_termAndPolicyString_defaultPart)

    val annotatedLoginString = buildAnnotatedString {
        val fullText = stringResource(R.string.login_privacyPolicyTermsOfService, tosText, ppText)
        append(fullText)

        // indexOf returns the first match, so if the sentence contains the link text earlier, that
        // earlier span gets marked. For a sentence such as "By continuing you agree to Terms and
        // Privacy", "Terms" gives start 27 and end 32. The keys make the search rerun only when
        // the strings change.
        val tosStart = remember(fullText, tosText) { fullText.indexOf(tosText) }
        val tosEnd = remember(tosStart, tosText) { tosStart + tosText.length }

        val ppStart = remember(fullText, ppText) { fullText.indexOf(ppText) }
        val ppEnd = remember(ppStart, ppText) { ppStart + ppText.length }

        addStyle(
            style = SpanStyle(
                color = colorResource(R.color.textColor_login_termAndPolicyString_highlightedPart),
                fontWeight = FontWeight.Bold
            ),
            start = tosStart,
            end = tosEnd
        )
        // The tag and value let getStringAnnotations on the built string report which span a click
        // offset falls in.
        addStringAnnotation(
            tag = "TERMS",
            annotation = "terms",
            start = tosStart,
            end = tosEnd
        )

        addStyle(
            style = SpanStyle(
                color = colorResource(R.color.textColor_login_termAndPolicyString_highlightedPart),
                fontWeight = FontWeight.Bold
            ),
            start = ppStart,
            end = ppEnd
        )
        // Marks the same privacy range as the style above, so the highlighted span and the
        // clickable span always cover the same characters.
        addStringAnnotation(
            tag = "PRIVACY",
            annotation = "privacy",
            start = ppStart,
            end = ppEnd
        )
    }

    ClickableAnnotatedText(
        text = annotatedLoginString,
        fontSize = getTextSizeResource(R.dimen.textSize_login_termsAndPolicyString),
        color = normalPartColor,
        align = TextAlign.Center,
        onClick = { FreeMessageActionHandler(1, annotatedLoginString, context, tosText, ppText).invoke(it) },
    )
}

/**
 * Results go through the callbacks instead of being thrown, apart from coroutine cancellation; failures also show a toast, except a
 * user cancel and the no-account case, which opens the account settings.
 */
suspend fun googleSignIn(
    request: GetCredentialRequest,
    context: Context,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit,
    onCancel: () -> Unit,
) {
    try {
        val credentialManager = CredentialManager.create(context)
        // Suspends while the system credential sheet is shown. handleSignIn gets onSuccess and
        // onError but not onCancel, because it has no cancel case.
        val result = credentialManager.getCredential(
            request = request,
            context = context,
        )
        handleSignIn(
            result = result,
            context = context,
            onSuccess = onSuccess,
            onError = onError,
        )
    } catch (credentialException: GetCredentialException) {
        // A user cancel only calls onCancel. It shows no toast and reports nothing through
        // onError.
        if (credentialException.type == "android.credentials.GetCredentialException.TYPE_USER_CANCELED") {
            onCancel()
        } else {
            // onError runs first, so the failure is logged on both branches below. This includes
            // the no-credential case caused by the request's preference for immediately available
            // credentials.
            onError(
                "LoginFragment - googleSignIn - catch GetCredentialException: type = ${credentialException.type}, msg = ${credentialException.message}}"
            )

            // Without any account on the device, let the user add one
            if (credentialException.type == "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL") {
                // Limiting EXTRA_ACCOUNT_TYPES to "com.google" makes the settings screen offer
                // only Google accounts. Nothing here retries afterwards, so the user has to tap
                // the button again.
                val intentSettingsAdd = Intent(Settings.ACTION_ADD_ACCOUNT)
                intentSettingsAdd.putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
                context.startActivity(intentSettingsAdd)
            }
            else {
                Toast.makeText(
                    context,
                    context.getString(R.string.login_sso_error_google),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    } catch (e: CancellationException) {
        // This catch must come before the generic Exception catch. Otherwise a cancelled coroutine
        // would be reported as a sign-in error instead of stopping.
        throw e
    } catch (e: Exception) {
        // Any other failure, including one thrown from handleSignIn's callbacks, is reported and
        // toasted here.
        onError("LoginFragment - googleSignIn - catch: msg = $e")
        Toast.makeText(context, context.getString(R.string.login_sso_error_google), Toast.LENGTH_SHORT).show()
    }
}

/**
 * Accepts only a CustomCredential whose data parses as a Google ID token, and passes the raw token
 * string to onSuccess. Any other credential type, or data that fails to parse, goes to onError and
 * shows the error toast.
 */
fun handleSignIn(
    result: GetCredentialResponse,
    context: Context,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit,
) {
    val credential = result.credential
    if (credential is CustomCredential) {
        try {
            // createFrom throws GoogleIdTokenParsingException when the bundle does not hold Google
            // ID token data. That exception is caught here, so it never reaches googleSignIn's
            // generic catch.
            val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
            val googleIdToken = googleIdTokenCredential.idToken
            onSuccess(googleIdToken)
        } catch (e: GoogleIdTokenParsingException) {
            onError("LoginFragment - handleSignIn - CustomCredential - catch: msg = ${e.message}}")
            Toast.makeText(context, context.getString(R.string.login_sso_error_google), Toast.LENGTH_SHORT).show()
        }
    } else {
        onError("LoginFragment - handleSignIn - else: credential = $credential}")
        Toast.makeText(context, context.getString(R.string.login_sso_error_google), Toast.LENGTH_SHORT).show()
    }
}
