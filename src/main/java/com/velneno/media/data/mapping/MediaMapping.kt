package com.velneno.media.data.mapping
