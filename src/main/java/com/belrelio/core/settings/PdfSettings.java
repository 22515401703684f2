package com.belrelio.core.settings;

/**
 * Les paramètres du PDF, rendus par PdfSource.getSettings(); aucun paramètre n'est encore lu.
 */
public class PdfSettings {
}
