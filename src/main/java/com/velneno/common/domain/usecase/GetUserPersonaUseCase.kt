package com.velneno.common.domain.usecase

interface GetUserPersonaUseCase
