package com.evletia.alsuper.commons.Helper
