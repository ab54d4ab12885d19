package com.velneno.common.data.mapping
