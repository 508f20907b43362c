{"DATA":[{"Path":"https://www.media-host.example/apps/pakent.apk","Status":"Yes","Text":"A new version of the app is out.","ButtonText":"Install"}]}
