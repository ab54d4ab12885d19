/*
 * Fetches the voice named by the character's voiceId through getVoice and returns its Resource
 * unchanged; the simulink creation flow awaits it through async.
 */
package com.solratia.character.presentation.createChar

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.voice.domain.entity.VoiceDomainEntity

internal suspend fun CreateCharacterViewModel.fetchVoiceForSimulink(characterEntity: CharacterDomainEntity): Resource<VoiceDomainEntity> { return getVoice(characterEntity.voiceId) }
