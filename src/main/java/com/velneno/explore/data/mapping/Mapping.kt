package com.velneno.explore.data.mapping
