package com.belrelio.core.source;

import com.belrelio.core.settings.PdfSettings;

/**
 * Interface votre source des données pour PDF;
 *
 * Titre - Le titre du PDF
 * Corps - Votre body pdf;
 * nom de fichier - Le nom du fichier du PDF
 * Paramètres - Les paramètres du PDF
 */
public interface PdfSource {
    /*
    Votre titre pour PDF
     */
    public String getTitle();

    /*
    Votre corps (body) pour PDF
     */
    public String getBody();

    /**
     * Votre nom de fichier pour PDF
     */
    public String getFileName();

    /**
     * Votre parametre pour PDF
     */
    public PdfSettings getSettings();
}
