package com.norrero;

import androidx.core.content.FileProvider;

/**
 * 应用自定义 FileProvider
 */
public class AppFileProvider extends FileProvider {
}
