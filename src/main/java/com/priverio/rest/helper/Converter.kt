package com.priverio.rest.helper

/** Converts between a transfer object [D] (as the server sends it) and a model [E]. */
interface Converter<D, E> {
    /**
     * Both directions accept null and may return null.
     */
    fun convertFromDto(dto: D?): E?

    fun convertFromEntity(entity: E?): D?
}
