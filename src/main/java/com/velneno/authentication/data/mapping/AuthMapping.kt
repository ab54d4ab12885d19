package com.velneno.authentication.data.mapping
