package com.velneno.common.util
