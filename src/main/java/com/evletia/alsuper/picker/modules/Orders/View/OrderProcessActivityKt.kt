package com.evletia.alsuper.picker.modules.Orders.View
