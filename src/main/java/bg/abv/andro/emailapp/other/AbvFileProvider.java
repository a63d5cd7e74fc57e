package bg.abv.andro.emailapp.other;

import androidx.core.content.FileProvider;

/**
 * Public class for file access by activity intents
 * */
@SuppressWarnings("ALL")
public class AbvFileProvider extends FileProvider {
}
