package com.velneno.payment.presentation
