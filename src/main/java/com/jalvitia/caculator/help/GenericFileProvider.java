/*
 * Subclasses FileProvider with no added behavior, giving the app its own provider class.
 */
package com.jalvitia.caculator.help;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
