package app.net.parser.json;

import app.net.parser.ErrorResponseParser;

/**
 * Base of the parsers whose replies are JSON. Errors are the JSON error document that
 * ErrorResponseParser reads; subclasses decode the success body in parse.
 */
public abstract class JsonResponseParser extends ErrorResponseParser {
}
