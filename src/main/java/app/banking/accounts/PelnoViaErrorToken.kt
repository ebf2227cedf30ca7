package app.banking.accounts

import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaError
import com.google.gson.reflect.TypeToken

/**
 * Subclassed so Gson gets the full PelnoViaError type for parsing.
 */
class PelnoViaErrorToken : TypeToken<PelnoViaError>() {
}
